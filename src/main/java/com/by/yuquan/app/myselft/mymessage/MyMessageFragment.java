/*
 * Shows a paged message list under two tabs, system messages and the user's own messages.
 * Selecting a tab resets paging and the list, bumps requestSerial and loads page 1 through the
 * service method matching type. Scrolling to the end loads the next page. Responses are normalised
 * by rowsOf on the callback thread, then posted to the main thread, where showPage drops them
 * unless their serial still matches.
 */
package com.by.yuquan.app.myselft.mymessage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.service.MessageService;
import com.by.yuquan.app.service.ServiceCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心：两个标签，系统消息（MessageService.getSysMessage）和我的消息（getMyMessage）。
 * 列表滚到底部时加载下一页，直到某页为空。
 */
public class MyMessageFragment extends BaseFragment {

    private static final int TYPE_SYS = 0;
    private static final int TYPE_MY = 1;

    private TextView sys_message_tab;
    private TextView my_message_tab;
    private RecyclerView message_list;
    private LinearLayout nomessage_layout;

    private final ArrayList<Map> list = new ArrayList<>();
    /**
     * The adapter holds this same list object, so changes made here show up after
     * notifyDataSetChanged.
     */
    private final MessageAdapter adapter = new MessageAdapter(list);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int type = TYPE_SYS;
    /**
     * Last page shown; the next scroll load asks for page + 1.
     */
    private int page = 1;
    /**
     * Set while a request is out, which blocks further scroll loads.
     */
    private boolean loading = false;
    private boolean hasMore = true;
    /** 每次切换标签加一，丢掉旧标签迟到的结果 */
    private int requestSerial = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mymessagefragment_layout, null);
        sys_message_tab = mView.findViewById(R.id.sys_message_tab);
        my_message_tab = mView.findViewById(R.id.my_message_tab);
        message_list = mView.findViewById(R.id.message_list);
        nomessage_layout = mView.findViewById(R.id.nomessage_layout);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleName("消息中心");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        message_list.setLayoutManager(layoutManager);
        message_list.setAdapter(adapter);
        message_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Triggers when scrolling down with the last row visible, for example 15 rows with
                // last visible position 14, unless loading or the previous page was empty.
                if (!loading && hasMore && dy > 0
                        && layoutManager.findLastVisibleItemPosition() >= list.size() - 1) {
                    loadPage(page + 1);
                }
            }
        });
        sys_message_tab.setOnClickListener(v -> selectType(TYPE_SYS));
        my_message_tab.setOnClickListener(v -> selectType(TYPE_MY));
        // The first load uses the system tab, and the same call marks that tab as selected.
        selectType(TYPE_SYS);
    }

    private void selectType(int newType) {
        type = newType;
        sys_message_tab.setSelected(type == TYPE_SYS);
        my_message_tab.setSelected(type == TYPE_MY);
        requestSerial++;
        // loading is cleared here because the old tab's response will be dropped and would never
        // clear it.
        loading = false;
        hasMore = true;
        list.clear();
        adapter.notifyDataSetChanged();
        loadPage(1);
    }

    private void loadPage(final int newPage) {
        loading = true;
        final int serial = requestSerial;
        ServiceCallBack back = new ServiceCallBack() {
            @Override
            public void success(HashMap map) {
                // rowsOf runs before posting, so only a plain list reaches the main thread.
                final List rows = rowsOf(map.get("data"));
                handler.post(() -> showPage(serial, newPage, rows));
            }

            @Override
            public void fail(HashMap map) {
                handler.post(() -> {
                    // Only a current request changes state. A failed later page leaves page as it
                    // is, so the next scroll retries it.
                    if (serial == requestSerial) {
                        loading = false;
                        if (newPage == 1) showEmpty(true);
                    }
                });
            }
        };
        if (type == TYPE_SYS) {
            MessageService.getInstance(getContext()).getSysMessage(newPage, back);
        } else {
            MessageService.getInstance(getContext()).getMyMessage(newPage, back);
        }
    }

    /**
     * data 可以直接是列表，也可以是带 "list" 或 "data" 列表的对象。
     */
    private static List rowsOf(Object data) {
        // Checks in order: a bare list, then the map's list entry, then its data entry when list
        // is absent. A list entry that exists but is not a list gives an empty result without
        // looking at data. Anything else, including null, gives an empty list.
        if (data instanceof List) return (List) data;
        if (data instanceof Map) {
            Object inner = ((Map) data).get("list");
            if (inner == null) inner = ((Map) data).get("data");
            if (inner instanceof List) return (List) inner;
        }
        return new ArrayList();
    }

    private void showPage(int serial, int newPage, List rows) {
        // Ignores responses from an earlier tab and responses that arrive after the view is gone.
        if (serial != requestSerial || mView == null) return;
        loading = false;
        page = newPage;
        // Page 1 replaces the list; later pages append to it.
        if (newPage == 1) list.clear();
        for (Object row : rows) {
            if (row instanceof Map) list.add((Map) row);
        }
        // An empty page ends paging for this tab until the tab is selected again.
        hasMore = !rows.isEmpty();
        adapter.notifyDataSetChanged();
        showEmpty(list.isEmpty());
    }

    private void showEmpty(boolean empty) {
        nomessage_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
        message_list.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns the first key whose value is non-null with non-empty text; for example, with content
     * missing and desc present it gives desc. Returns an empty string when no key matches.
     */
    private static String text(Map row, String... keys) {
        for (String key : keys) {
            Object v = row.get(key);
            if (v != null && !TextUtils.isEmpty(String.valueOf(v))) return String.valueOf(v);
        }
        return "";
    }

    static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        private final List<Map> rows;

        MessageAdapter(List<Map> rows) {
            this.rows = rows;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_message, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Map row = rows.get(position);
            holder.title.setText(text(row, "title"));
            holder.content.setText(text(row, "content", "desc"));
            holder.time.setText(text(row, "created_at", "time"));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView content;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.message_title);
                content = itemView.findViewById(R.id.message_content);
                time = itemView.findViewById(R.id.message_time);
            }
        }
    }
}
