package com.lanlevio.camera.vw.adapter;

import android.content.Context;

import to.beauty.camera.R;

/**
 * The age group report's faces, one per age group (10s, 30s, ...).
 */
public class AgeGroupAdapter extends BaseAgeAdapter {

    public AgeGroupAdapter(Context context, int funcType) {
        super(context, funcType);
    }

    @Override
    protected String getAgeText(int age) {
        // Only the string differs from AgeAdapter; the item's age is its format argument.
        return context.getString(R.string.report_age_group_item, age);
    }
}
