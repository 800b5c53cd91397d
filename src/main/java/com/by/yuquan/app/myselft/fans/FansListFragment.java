/*
 * Shows the user's own header (avatar, invite code, level, referrer) above a paged list of team
 * members. The scope tab, the optional filter and the trimmed search keyword are sent together as
 * one query. Any change to them goes through reload, which bumps requestSerial, empties the list
 * and fetches page 1; scrolling to the end fetches the next page. Responses are posted to the main
 * thread and dropped unless their serial still matches, so a slow reply to an old query cannot mix
 * into the new list. Page-1 responses also refresh the referrer row and the counts on the seven
 * buttons.
 */
package com.by.yuquan.app.myselft.fans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.MainTabAcitivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.service.ServiceCallBack;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的粉丝（路由 /team 的标签页）：上方是自己的邀请码、等级和推荐人，下方是团队成员列表。
 * 范围（总人数/直接/裂变）与筛选（今日/昨日/直代/直代下级）加上搜索昵称，一起发给
 * MySelfService.userTeamInfo → v2 /user/team；滚到底部加载下一页，点成员打开 MyFanDetailActivity。
 */
public class FansListFragment extends BaseFragment {

    /**
     * View fields that onViewCreated uses directly, so they must already be bound by the
     * ButterKnife.bind call in onCreateView.
     */
    public EditText search_edit;
    public LinearLayout edit_content_del;
    public LinearLayout search_quxiao_btn;
    public LinearLayout titleBar_back;
    public TextView search_submit_text;
    public RadioButton fans_jinri;
    public RadioButton fans_zuitian;
    public RadioButton fans_zhidai;
    public RadioButton fans_zhidai_xiaji;
    public RadioButton zongrenshu;
    public RadioButton zhijiedaili;
    public RadioButton liebianrenshu;
    public ImageView user_logo;
    public TextView user_yqm;
    public TextView tjy_lv;
    public RelativeLayout rl_tjr;
    public TextView tjr_weixin;
    public TextView tjr_phone;
    public LinearLayout nomessage_layout;
    public RecyclerView fans_list;

    /** 范围：all 全部成员，direct 直接邀请，fission 裂变（间接） */
    private String tab = "all";
    /** 筛选：""（不筛选）、today、yesterday、agent、agent_sub */
    private String filter = "";
    /**
     * Trimmed search text sent with every request. It is set only when a search is submitted, not
     * while typing.
     */
    private String keyword = "";
    /**
     * Last page that was successfully shown; the scroll listener asks for page + 1.
     */
    private int page = 1;
    /**
     * True while a request is outstanding, so scrolling does not start a second one.
     */
    private boolean loading = false;
    /**
     * Becomes false after a page comes back with no rows, which stops scroll loading until the
     * next reload.
     */
    private boolean hasMore = true;
    /**
     * Incremented by each reload; a response is used only if the serial it captured still equals
     * this value.
     */
    private int requestSerial = 0;
    /**
     * Referrer uid from the last page-1 response, kept as the raw object and parsed by toInt when
     * the row is tapped; null when there is no referrer.
     */
    private Object parentUid;

    /**
     * Rows shown by FansAdapter; cleared by reload and appended to by showPage.
     */
    private final ArrayList<Map> list = new ArrayList<>();
    private final FansAdapter adapter = new FansAdapter();
    /**
     * Service callbacks post here, so all list and view updates happen on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fanslistfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search_edit.setHint("搜索粉丝昵称");
        search_submit_text.setText("搜索");
        // Inside the main tab screen the back button is hidden. INVISIBLE keeps its space in the
        // title bar.
        if (getActivity() instanceof MainTabAcitivity) {
            titleBar_back.setVisibility(View.INVISIBLE);
        }
        titleBar_back.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().finish();
        });
        edit_content_del.setOnClickListener(v -> search_edit.setText(""));
        edit_content_del.setVisibility(View.GONE);
        // Only toggles the clear button; the keyword is not applied until search runs.
        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                edit_content_del.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both the title-bar button and the keyboard's search or done action submit the current
        // text.
        search_quxiao_btn.setOnClickListener(v -> search());
        search_edit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                search();
                return true;
            }
            return false;
        });
        rl_tjr.setOnClickListener(v -> openParent());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        fans_list.setLayoutManager(layoutManager);
        fans_list.setAdapter(adapter);
        fans_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page when scrolling down with the last row visible. For example,
                // with 20 rows a last visible position of 19 triggers loadPage(page + 1), unless a
                // request is in flight or the previous page was empty.
                if (!loading && hasMore && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    loadPage(page + 1);
                }
            }
        });

        showOwnInfo();
        // The total scope is checked to match the initial tab value all before the first load.
        zongrenshu.setChecked(true);
        updateFilterChecks();
        reload();
    }

    /** 自己的头像、邀请码、等级来自本地 USERINFO */
    private void showOwnInfo() {
        HashMap info = null;
        // USERINFO is stored as a JSON string. A parse failure leaves info null and the header
        // unchanged.
        try {
            info = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", "")), HashMap.class);
        } catch (Exception e) {
        }
        if (info == null) return;
        user_yqm.setText(str(info.get("invite_code")));
        tjy_lv.setText(str(info.get("lv")));
        String avatar = str(info.get("avatar"));
        // Without an avatar URL the image view keeps whatever the layout set.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(user_logo);
        }
    }

    private void search() {
        // An empty box clears the keyword, so submitting blank text shows the unfiltered list
        // again.
        keyword = search_edit.getText().toString().trim();
        reload();
    }

    /** 七个单选按钮共用：范围三选一；筛选再点一次取消 */
    public void onTpypeChanged(View view) {
        // Scope buttons pick one of three tabs, while each filter button toggles. For example,
        // with filter today a tap on fans_jinri clears the filter, and a tap on fans_zuitian
        // switches it to yesterday. Scope and filter are independent and are sent together.
        switch (view.getId()) {
            case R.id.zongrenshu:
                tab = "all";
                break;
            case R.id.zhijiedaili:
                tab = "direct";
                break;
            case R.id.liebianrenshu:
                tab = "fission";
                break;
            case R.id.fans_jinri:
                filter = "today".equals(filter) ? "" : "today";
                break;
            case R.id.fans_zuitian:
                filter = "yesterday".equals(filter) ? "" : "yesterday";
                break;
            case R.id.fans_zhidai:
                filter = "agent".equals(filter) ? "" : "agent";
                break;
            case R.id.fans_zhidai_xiaji:
                filter = "agent_sub".equals(filter) ? "" : "agent_sub";
                break;
        }
        // All seven check states are rewritten from tab and filter, because a radio button cannot
        // uncheck itself when tapped again. An unknown id changes nothing but still reloads.
        zongrenshu.setChecked("all".equals(tab));
        zhijiedaili.setChecked("direct".equals(tab));
        liebianrenshu.setChecked("fission".equals(tab));
        updateFilterChecks();
        reload();
    }

    private void updateFilterChecks() {
        fans_jinri.setChecked("today".equals(filter));
        fans_zuitian.setChecked("yesterday".equals(filter));
        fans_zhidai.setChecked("agent".equals(filter));
        fans_zhidai_xiaji.setChecked("agent_sub".equals(filter));
    }

    /** 复制推荐人的手机号或微信号 */
    public void copeClick(View view) {
        // The wechat row copies the wechat text; any other clicked id copies the phone text. Empty
        // text or a detached fragment does nothing.
        String text = view.getId() == R.id.weixin_layout
                ? tjr_weixin.getText().toString() : tjr_phone.getText().toString();
        if (TextUtils.isEmpty(text) || getActivity() == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    private void openParent() {
        // No referrer or an unparsable uid gives 0 or less, and the tap is ignored.
        int uid = toInt(parentUid);
        if (uid <= 0) return;
        Intent intent = new Intent(getContext(), MyFanDetailActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra(MyFanDetailActivity.SOURCE_TYPE, MyFanDetailActivity.OWER_PARENT);
        startActivity(intent);
    }

    private void reload() {
        // Bumping the serial first makes any in-flight response for the old query be ignored when
        // it arrives.
        requestSerial++;
        hasMore = true;
        // The list is emptied at once, so old rows never sit under a new scope, filter or keyword.
        list.clear();
        adapter.notifyDataSetChanged();
        loadPage(1);
    }

    private void loadPage(final int newPage) {
        loading = true;
        // The serial is captured now, so the callback can tell later whether this request is still
        // current.
        final int serial = requestSerial;
        MySelfService.getInstance(getContext()).userTeamInfo(tab, newPage, filter, "", "", keyword, new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // Only the data part is taken here; everything else happens on the main thread in
                // showPage.
                final Object data = map.get("data");
                handler.post(() -> showPage(serial, newPage, data));
            }

            @Override
            public void fail(HashMap map) {
                handler.post(() -> {
                    // A failure for a stale request is ignored. A current one clears loading so
                    // the next scroll can retry, and only a failed first page shows the empty
                    // state.
                    if (serial != requestSerial) return;
                    loading = false;
                    if (newPage == 1) showEmpty(true);
                });
            }
        });
    }

    /**
     * data：{list:[成员], parent:{uid, wx_number, mobile}, count:{all, direct, fission, today,
     * yesterday, agent, agent_sub}}；也接受直接是成员列表。
     */
    private void showPage(int serial, int newPage, Object data) {
        // Drops stale responses and any response that arrives after the bound views were cleared.
        if (serial != requestSerial || fans_list == null) return;
        loading = false;
        // page advances only on success, so after a failed next-page load the retry asks for the
        // same page number again.
        page = newPage;
        List rows = new ArrayList();
        if (data instanceof List) {
            rows = (List) data;
        } else if (data instanceof Map) {
            Map dataMap = (Map) data;
            if (dataMap.get("list") instanceof List) rows = (List) dataMap.get("list");
            // Referrer and counts are refreshed only from the first page of each query; later
            // pages only add rows.
            if (newPage == 1) {
                showParent(dataMap.get("parent"));
                showCounts(dataMap.get("count"));
            }
        }
        for (Object row : rows) {
            // Entries that are not maps are skipped.
            if (row instanceof Map) list.add((Map) row);
        }
        // Paging stops only on an empty page. A short last page still allows one more request,
        // which comes back empty.
        hasMore = !rows.isEmpty();
        adapter.notifyDataSetChanged();
        // The empty state follows the whole list, so an empty later page does not hide rows
        // already shown.
        showEmpty(list.isEmpty());
    }

    private void showParent(Object parent) {
        // A missing or non-map parent hides the referrer row and clears parentUid, so tapping the
        // row opens nothing.
        if (parent instanceof Map) {
            Map p = (Map) parent;
            parentUid = p.get("uid");
            tjr_weixin.setText(str(p.get("wx_number")));
            tjr_phone.setText(str(p.get("mobile")));
            rl_tjr.setVisibility(View.VISIBLE);
        } else {
            parentUid = null;
            rl_tjr.setVisibility(View.GONE);
        }
    }

    private void showCounts(Object count) {
        // Without a count map the button labels keep their previous text.
        if (!(count instanceof Map)) return;
        Map c = (Map) count;
        zongrenshu.setText(label("总人数", c.get("all")));
        zhijiedaili.setText(label("直接", c.get("direct")));
        liebianrenshu.setText(label("裂变", c.get("fission")));
        fans_jinri.setText(label("今日", c.get("today")));
        fans_zuitian.setText(label("昨日", c.get("yesterday")));
        fans_zhidai.setText(label("直代", c.get("agent")));
        fans_zhidai_xiaji.setText(label("直代下级", c.get("agent_sub")));
    }

    private static String label(String name, Object num) {
        // For example, label("A", 5) gives A(5), while a missing count gives just A.
        return num == null ? name : name + "(" + str(num) + ")";
    }

    private void showEmpty(boolean empty) {
        // Exactly one of the list and the empty-state layout is visible at a time.
        nomessage_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
        fans_list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private static String str(Object o) {
        // null becomes an empty string; any other value becomes its String.valueOf text.
        return o == null ? "" : String.valueOf(o);
    }

    private static int toInt(Object o) {
        try {
            // Parses through double, so 12.0 and 12 both give 12; null, blank or non-numeric input
            // gives 0.
            return (int) Double.parseDouble(String.valueOf(o));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Inner, non-static adapter that reads the fragment's list directly, so it sees every change
     * once notified.
     */
    class FansAdapter extends RecyclerView.Adapter<FansAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Map row = list.get(position);
            String nickname = str(row.get("nickname"));
            // Falls back to the mobile number when the nickname is empty.
            holder.nickname.setText(TextUtils.isEmpty(nickname) ? str(row.get("mobile")) : nickname);
            holder.level.setText(str(row.get("lv")));
            holder.time.setText(str(row.get("created_at")));
            String avatar = str(row.get("avatar"));
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(holder.avatar).load(avatar).into(holder.avatar);
            } else {
                // The default image is set explicitly, or a recycled holder would keep the
                // previous member's avatar.
                holder.avatar.setImageResource(R.mipmap.userlogo);
            }
            holder.itemView.setOnClickListener(v -> {
                // uid is parsed at tap time from the bound row; a row without a positive uid does
                // not open the detail screen.
                int uid = toInt(row.get("uid"));
                if (uid <= 0) return;
                Intent intent = new Intent(getContext(), MyFanDetailActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra(MyFanDetailActivity.SOURCE_TYPE, MyFanDetailActivity.OWER_FANS_LIST_ITEM);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView avatar;
            final TextView nickname;
            final TextView level;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.fans_avatar);
                nickname = itemView.findViewById(R.id.fans_nickname);
                level = itemView.findViewById(R.id.fans_level);
                time = itemView.findViewById(R.id.fans_time);
            }
        }
    }
}
