/*
 * Shows a paged list of withdrawal records of one type in a RecyclerView. onActivityCreated
 * creates the Handler and the adapter, then requests page 1. The service reply's "data" map is
 * posted to the Handler as message 0. The Handler replaces the list for page 1 or appends for
 * later pages, passes "typesInfo" to the adapter and refreshes it. The adapter and the Handler
 * share one list instance, so the list is changed in place and never replaced.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.adapter.YueDetaileAdapter;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RecyclerViewNoBugLinearLayoutManager;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;

public class YueDetailedFragment extends BaseFragment {
	@BindView(R.id.listView)
	 public RecyclerView listView;
	  private YueDetaileAdapter adapter;
	  /**
	   * The adapter is given this same instance in initListView, so the Handler clears and fills
	   * it in place and the adapter sees the change.
	   */
	  private ArrayList list = new ArrayList();
	  private Handler handler;
	  /**
	   * Record type sent both to the adapter and to the service request. It stays 1 when the
	   * no-argument constructor is used.
	   */
	  private int type = 1;
	public YueDetailedFragment(){}
	/**
	 * Android recreates fragments through the no-argument constructor, and then type falls back to
	 * 1.
	 */
	@SuppressLint("ValidFragment")
	public YueDetailedFragment(int type){
		this.type = type;
	}
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.yuedetailedfragment_layout, null);
		unbinder = ButterKnife.bind(this, mView);
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initHandler declares Exception. It is swallowed here so the list and the first request
		// still run.
		try { initHandler(); } catch (Exception e) { }
		initListView();
		// The Handler and adapter must already exist here, because the reply to this request uses
		// both.
		initData(1);
	}

	  private void initHandler() throws Exception {
		  handler =   new Handler(new Handler.Callback() {
			  @Override
			  public boolean handleMessage(Message msg) {
				  if (msg.what == 0) {
					  try {
						  HashMap mapx = (HashMap) msg.obj;
						  // If "list" is missing, or its string form is empty, the current rows
						  // stay untouched.
						  if (mapx.get("list") == null || TextUtils.isEmpty(String.valueOf(mapx.get("list")))) {
							  return false;
						  } else {
							  ArrayList arrayList = (ArrayList) ((HashMap) msg.obj).get("list");
							  if (arrayList != null) {
								  // Page 1 replaces the rows and any later page appends to them,
								  // so the page number must be stored before the reply arrives.
								  if (page == 1) {
									  list.clear();
								  }
								  HashMap map = (HashMap) ((HashMap) msg.obj).get("typesInfo");
								  adapter.setTypesInfo(map);
								  list.addAll(arrayList);
								  adapter.notifyDataSetChanged();
							  }
						  }
					  } catch (Exception e) {

					  }
				  }
				  return false;
			  }
		  });
	  }

	  private  int  page  =  1;
	/**
	 *   获取提现信息
	 */
	private  void  initData(int page){
		// Stored so the Handler can choose between clearing and appending.
		this.page = page;
		MySelfService.getInstance(getContext()).withdrawListTask_jfb(page,type, new ServiceCallBack() {
			@Override
			public void success(HashMap map) {
				HashMap  map1   = (HashMap) map.get("data");
				if(map1!=null){
					// The reply is posted to the Handler, which was created on the main thread, so
					// adapter and list updates run there.
					Message message  = new Message();
					message.what = 0 ;
					message.obj = map1;
					handler.sendMessage(message);
				}
			}

			@Override
			public void fail(HashMap map) {

			}
		});
	}
	private void initListView() {
		adapter = new YueDetaileAdapter(getActivity(), type,list);
		listView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
		listView.setAdapter(adapter);
	}
}
