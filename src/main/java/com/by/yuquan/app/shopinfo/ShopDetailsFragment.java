/*
 * Shows a product's detail images as a vertical list inside a fragment. Each of three entry points
 * builds the list of image addresses differently: from HTML in an info field, from a list of page
 * fragments, or as given. Each then installs a fresh adapter and layout manager on the same
 * RecyclerView. All of them must be called after onCreateView has bound the list.
 */
package com.by.yuquan.app.shopinfo;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.ShopDetailsFragmentAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.base.HtmlViewFromt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailsFragment extends BaseFragment {


    private final String TAG ="ShopDetailsFragment";

    @BindView(R.id.shopdetails_iamgee_list)
    public RecyclerView shopdetails_iamgee_list;

    public ShopDetailsFragmentAdapter adapter;


    @BindView(R.id.gooddetails_title_layout)
    public LinearLayout gooddetails_title_layout;


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.shopdetailsfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void initData(HashMap<String, Object> res) {
        // String.valueOf turns a missing info entry into the text "null" rather than failing.
        // Parsing happens before the context check, so its result is discarded when the fragment
        // is detached.
        List<String> allimgesaize = HtmlViewFromt.getImgSrc(String.valueOf(res.get("info")));
        // Without a context the fragment is not attached and the adapter cannot be built, so the
        // call returns quietly.
        if(getContext() == null){
            Log.i(TAG,"----------getContext  is null------------");
            return;
        }
        adapter = new ShopDetailsFragmentAdapter(getContext(), allimgesaize);
        // Disabling nested scrolling lets an enclosing scrolling parent move the list together
        // with the rest of the page.
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

    public void initDataForUrl(HashMap<String, Object> res) {
        List<String> allimgesaize = new ArrayList<>();
        ArrayList pages = (ArrayList) res.get("pages");
        for(int i = 0;i < pages.size();i++){
            // Takes the text between the first ">" and the last "<". For "<p>ab.jpg</p>", the
            // start is 3 and the end is 9, giving "ab.jpg". When no ">" exists, indexOf gives -1
            // and the start becomes 0, which the check below rejects.
            int startImageSrc = String.valueOf(pages.get(i)).indexOf(">") + 1;
            int endImageSrc = String.valueOf(pages.get(i)).lastIndexOf("<");
            if(startImageSrc != 0 && endImageSrc >= startImageSrc){
                String imgUrl = String.valueOf(pages.get(i)).substring(startImageSrc, endImageSrc);
                //过滤gif图
                if((imgUrl.contains("jpg") || imgUrl.contains("png")) && !imgUrl.contains("gif")){
                    if(!imgUrl.contains("http")){
                        imgUrl = "http:" + imgUrl;
                    }
                    allimgesaize.add(imgUrl+"_600x600.jpg");
                }
            }
        }
        if(getContext() == null){
            Log.i(TAG,"----------getContext  is null------------");
            return;
        }
        adapter = new ShopDetailsFragmentAdapter(getContext(), allimgesaize);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }

    public void initData(ArrayList<String> info) {
        // The list is shown as given, with no filtering or prefixing.
        adapter = new ShopDetailsFragmentAdapter(getContext(), info);
        shopdetails_iamgee_list.setNestedScrollingEnabled(false);
        shopdetails_iamgee_list.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        shopdetails_iamgee_list.setAdapter(adapter);
    }
}
