/*
 * Shows a paged list of the user's collection, with an edit mode for multi-select deletion.
 * initListView hands the shared list to CollectionAdapter and wraps it in a load-more adapter
 * whose onLoadMore increments page and fetches that page. Service callbacks post message 0 with
 * the rows, 400 on failure, or 1 after a deletion. The handler applies each message to list and
 * the adapter on the handler's thread, and it depends on onLoadMore having run first, since
 * loadMoreEnabled is only set there. The edit button toggles the bottom bar and the adapter's edit
 * state, and the delete button collects checked ids into delList for the request and for message
 * 1.
 */
package com.by.yuquan.app.myselft;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.CollectionAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.bycc.loadmorewrapper.LoadMoreAdapter;
import com.bycc.loadmorewrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class MyCollectionFragment extends BaseFragment {

    @BindView(R.id.nomessage_layout)
    public LinearLayout nomessage_layout;
    @BindView(R.id.collection_listview)
    public RecyclerView collection_listview;
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public  TextView right_text;
    @BindView(R.id.collection_bottom_layout)
    public RelativeLayout collection_bottom_layout;
    @BindView(R.id.collectiond_all_checkbox)
    public  CheckBox collectiond_all_checkbox;



    private LoadMoreAdapter loadMoreAdapter;
    private CollectionAdapter adapter;
    private Handler handler;
    /**
     * Shared by reference with CollectionAdapter, so every change here is followed by an adapter
     * notify; delButton reads each row's isChecked and id keys.
     */
    private ArrayList<HashMap<String,String>> list=new ArrayList<>();
    private LoadMoreAdapter.Enabled loadMoreEnabled;
    /**
     * Starts at 0 so the first onLoadMore asks for page 1; the handler treats page 1 as a fresh
     * list.
     */
    private int page=0;
    /**
     * Comma-joined ids from the last delete request, read back by message 1 to remove those rows.
     */
    private String delList="";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mycollectionfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If building the handler throws, the error is ignored and handler stays null.
        try {
            initHandler();
        } catch (Exception e) {

        }
        initView();
    }
    private void initView(){
        setTitleName("我的收藏");
        right_text_layout.setVisibility(View.VISIBLE);
        initListView();
    }
    private void initHandler() throws Exception {
        handler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what){
                    case 0:
                        ArrayList<HashMap<String,String>> arrayList= (ArrayList<HashMap<String, String>>) message.obj;
                        // For page 1 the list is cleared and either the empty view or the list is
                        // shown; an empty first page stops here.
                        if (page==1){
                            list.clear();
                            if (arrayList.size()==0){
                                //无数据
                                nomessage_layout.setVisibility(View.VISIBLE);
                                collection_listview.setVisibility(View.GONE);
                                return false;
                            }else {
                                nomessage_layout.setVisibility(View.GONE);
                                collection_listview.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty later page ends paging: loading is turned off, the no-more
                        // footer is shown, and the row at list.size(), the position after the last
                        // item, is refreshed.
                        if (arrayList.size()==0&&page!=1){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(true);
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        int start1=list.size();
                        list.addAll(arrayList);
                        // Fewer than five rows in total also end paging, without the no-more
                        // footer. Example: a first page of 3 rows inserts positions 0 to 2,
                        // refreshes position 3 and loads no more; a first page of 10 rows just
                        // inserts 0 to 9 and leaves loading on.
                        if (list.size()<5){
                            loadMoreEnabled.setLoadMoreEnabled(false);
                            loadMoreAdapter.setShowNoMoreEnabled(false);
                            adapter.notifyItemRangeInserted(start1,arrayList.size());
                            adapter.notifyItemChanged(list.size());
                            return false;
                        }
                        adapter.notifyItemRangeInserted(start1,arrayList.size());
                        break;
                    case 1:
                        ArrayList<String> listArrayList=new ArrayList<>();
                        String[] ids=delList.split(",");
                        int idLen=list.size();
                        // After a removal, idLen and i step back so the row that slid into index i
                        // is checked too. Example: ids a,b,c with delList "a,b": a is removed at
                        // i=0, b now sits at 0 and is removed, then c is kept.
                        for (int i = 0; i <idLen ; i++) {
                            for (int j=0;j<ids.length;j++){
                                if (ids[j].equals(list.get(i).get("id"))){
                                    list.remove(i);
                                    idLen=idLen-1;
                                    i--;
                                    break;
                                }
                            }
                        }
                        // Removed rows can be scattered, so the whole list is refreshed.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(),"删除成功",Toast.LENGTH_SHORT).show();
                        break;
                    case 400:
                        // A failed page is asked for again from the failed footer.
                        page=page-1;
                        // Decrementing page means the retry's ++page asks for the same page again.
                        loadMoreEnabled.setLoadFailed(true);
                        break;
                }
                return false;
            }
        });
    }


    private void initListView(){
        collection_listview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getContext(),R.drawable.list_line));
        collection_listview.addItemDecoration(decoration);
        adapter=new CollectionAdapter(getContext(),list);
        collection_listview.setAdapter(adapter);
        loadMoreAdapter =LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.more_items_layout)
                .setNoMoreView(R.layout.item_load_complete)
                .setLoadFailedView(R.layout.item_load_failed)
                .setShowNoMoreEnabled(true)
                .setListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Enabled enabled) {
                        loadMoreEnabled=enabled;
                        // The footer's more_img background is started as a frame animation when
                        // present; the cast fails if the background is another drawable type.
                        ImageView imageView=loadMoreAdapter.mFooterView.findViewById(R.id.more_img);
                        AnimationDrawable animationDrawable= (AnimationDrawable) imageView.getBackground();
                        if (animationDrawable!=null){
                            animationDrawable.start();  //启动动画
                        }
                        // page is incremented before the request and stored again by initData.
                        initData(++page);
                    }
                })
                .into(collection_listview);
    }

    private void initData(int page) {
        this.page=page;
        MySelfService.getInstance(getContext()).getMyFoodInfo("1", String.valueOf(page), new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // With no data, nothing is posted, so neither the append path nor the failure path
                // runs.
                if (map.get("data")!=null){
                    Message message=new Message();
                    message.what=0;
                    message.obj=map.get("data");
                    handler.sendMessage(message);
                }
            }

            @Override
            public void fail(HashMap map) {
                handler.sendEmptyMessage(400);
            }
        });
    }

    @OnCheckedChanged(R.id.collectiond_all_checkbox)
    public void selectAllChanged(CompoundButton buttonView, boolean isChecked){
        // Select-all state is passed straight to the adapter.
        adapter.isSelectAll(isChecked);
    }

    @OnClick(R.id.right_text)
    public void onEditBtnClick(){
        // The label text is the mode flag: "编辑" switches into edit mode with the bottom bar shown,
        // and any other text switches back.
        if ("编辑".equals(right_text.getText().toString())){
            right_text.setText("完成");
            right_text.setTextColor(Color.parseColor("#FF666666"));
            collection_bottom_layout.setVisibility(View.VISIBLE);
            adapter.setIsEdit(true);
        }else{
            right_text.setText("编辑");
            right_text.setTextColor(Color.parseColor("#FFFF5847"));
            collection_bottom_layout.setVisibility(View.GONE);
            adapter.setIsEdit(false);
        }
    }

    @OnClick(R.id.delete_btn)
    public void delButton(){
        // Example: rows with ids 7 and 9 checked build "7,9,", and the trailing comma is cut to
        // give "7,9"; no checked rows leave delList empty, and only a toast is shown.
        StringBuffer stringBuffer=new StringBuffer();
        for (int i = 0; i <list.size() ; i++) {
            if ("1".equals(list.get(i).get("isChecked"))){
                stringBuffer.append(list.get(i).get("id"));
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length()>0){
            delList=stringBuffer.delete(stringBuffer.length()-1,stringBuffer.length()).toString();
        }else{
            delList="";
        }
        if ("".equals(delList)){
            Toast.makeText(getContext(),"请选择删除对象",Toast.LENGTH_SHORT).show();
        }else{
            MySelfService.getInstance(getContext()).delete_collection(delList, new ServiceCallBack() {
                @Override
                public void success(HashMap map) {
                    // Rows are removed only after the server reports success; on failure the list
                    // is left as it is.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void fail(HashMap map) {

                }
            });
        }
    }
}
