package com.lanlevio.camera.vw.adapter;

import android.content.Context;

import to.beauty.camera.R;

/**
 * The age report's faces: the detected age and older, each with its age.
 */
public class AgeAdapter extends BaseAgeAdapter {

    public AgeAdapter(Context context, int funcType) {
        super(context, funcType);
    }

    @Override
    protected String getAgeText(int age) {
        // The item's age is the format argument of report_age_item.
        return context.getString(R.string.report_age_item, age);
    }
}
