/*
 * Inflates view_common_header into itself and keeps its title text and back icon. The constructor
 * copies android:text from the layout attributes into the title. setOnIconClickListener forwards
 * icon clicks to the given listener.
 */
package com.lanlevio.camera.vw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import to.beauty.camera.R;

/**
 * Page header: a back icon and a title (android:text in the layout, or setTitle).
 */
public class CommonHeaderView extends RelativeLayout {

    public interface OnIconClickListener {
        void onIconClick(View v);
    }

    private final TextView titleView;
    private final View iconView;

    /**
     * This is the only constructor, so creating the view needs an AttributeSet argument.
     */
    public CommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_common_header, this);
        titleView = findViewById(R.id.header_title_tv);
        iconView = findViewById(R.id.header_icon_iv);
        // Without android:text, getText returns null and the title starts empty. recycle releases
        // the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setOnIconClickListener(OnIconClickListener listener) {
        // A null listener throws right here, because a bound method reference checks its receiver
        // when it is created.
        iconView.setOnClickListener(listener::onIconClick);
    }
}
