package com.lanlevio.camera.vw.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.camera.api.result.AgeTransformResult.AgeItem;
import com.lib.common.base.adapter.BaseAdapter;
import com.lib.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import to.beauty.camera.R;

/**
 * The faces of an age report, one row per age: the picture and the age under it.
 */
public abstract class BaseAgeAdapter extends BaseAdapter<AgeItem> {

    /**
     * @param funcType the report kind the rows belong to (the rows look the same for each)
     */
    public BaseAgeAdapter(Context context, int funcType) {
        // Starts empty; rows come only through setAgeList.
        super(context, new ArrayList<>());
    }

    /**
     * Replaces every row with the given items, then redraws the whole list.
     */
    public void setAgeList(List<AgeItem> ageList) {
        items.clear();
        items.addAll(ageList);
        notifyDataSetChanged();
    }

    /**
     * The text under a face of this age.
     */
    protected abstract String getAgeText(int age);

    @Override
    protected int getLayoutId() {
        return R.layout.item_report_image;
    }

    @Override
    protected void bind(View itemView, AgeItem item) {
        // Rows are reused, so every bind sets both the picture and the text.
        ImageLoader.getInstance().loadImage(context, item.imgUrl, null, (ImageView) itemView.findViewById(R.id.item_iv));
        ((TextView) itemView.findViewById(R.id.item_tv)).setText(getAgeText(item.age));
    }
}
