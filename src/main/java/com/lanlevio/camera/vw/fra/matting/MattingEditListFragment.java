/*
 * Shows the backgrounds of one matting category in a horizontal list and hands the tapped one to
 * the editor. The category id travels as an argument. initView gets both view models from the
 * activity, so all fragments of that activity share one MattingEditViewModel. A new adapter is
 * built each time the category's LiveData emits a list. A tap writes the item into the shared
 * beanData and reports a use.
 */
package com.lanlevio.camera.vw.fra.matting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevio.camera.api.AppApi;
import com.lanlevio.camera.bean.matting.MattingBean;
import com.lanlevio.camera.vm.matting.MattingEditViewModel;
import com.lanlevio.camera.vm.matting.MattingViewModel;
import com.lib.common.base.BaseFragment;
import com.lib.common.base.adapter.BaseAdapter;
import com.lib.common.image.ImageLoader;

import to.beauty.camera.R;

/**
 * One matting category's backgrounds; a tap picks the background for the editor and counts a use.
 */
public class MattingEditListFragment extends BaseFragment {

    private static final String ARG_CATEGORY_ID = "ARG_CATEGORY_ID";

    /**
     * Create the fragment through this method, because initView requires the ARG_CATEGORY_ID
     * argument.
     */
    public static MattingEditListFragment newInstance(int categoryId) {
        MattingEditListFragment fragment = new MattingEditListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_matting_edit_list;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // The provider is scoped to the activity, not to the fragment, so the selection written
        // below is seen by the activity and its other fragments.
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        MattingEditViewModel editViewModel = provider.get(MattingEditViewModel.class);
        // requireArguments throws when there are no arguments, and a missing key reads as 0.
        provider.get(MattingViewModel.class).getMattingList(requireArguments().getInt(ARG_CATEGORY_ID))
                .observe(getViewLifecycleOwner(), list -> {
                    // A fresh adapter is built for each emitted list, instead of updating the old
                    // one.
                    BaseAdapter<MattingBean> adapter = new BaseAdapter<MattingBean>(getContext(), list) {
                        @Override
                        protected int getLayoutId() {
                            return R.layout.item_matting_bg;
                        }

                        @Override
                        protected void bind(View itemView, MattingBean item) {
                            ((TextView) itemView.findViewById(R.id.name_tv)).setText(item.name);
                            ImageLoader.getInstance().loadImage(context, item.backgroundUrl, null,
                                    (ImageView) itemView.findViewById(R.id.thumb_iv));
                        }
                    };
                    adapter.setOnItemClickListener((view, position, item) -> {
                        // setValue must run on the main thread, which holds for click callbacks.
                        editViewModel.beanData.setValue(item);
                        // The result of this call is not used here.
                        AppApi.reportUserNum(item.id).subscribe();
                    });
                    recyclerView.setAdapter(adapter);
                });
    }
}
