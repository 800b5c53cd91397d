/*
 * Opens the message center and checks that system notices load ten at a time, with one more after
 * scrolling to the end, and that the my-messages tab loads its own list into the same
 * RecyclerView. titles lays out and reads every row, and count tallies titles by prefix.
 */
package com.by.yuquan.app.myselft.mymessage;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.MyTabTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The my tab's "/notice": system messages, paged as the list scrolls, then one's own messages. */
public class MessagesTest extends MyTabTestBase {

    @Test
    public void systemMessagesPageOnScroll_ownMessagesOnTheirTab() {
        openLink("/notice", "消息中心");
        MyMessageActivity screen = next(MyMessageActivity.class);
        View page = screen.getSupportFragmentManager().findFragmentById(R.id.mymessagefragment).getView();
        RecyclerView list = page.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, count(titles(list), "系统公告"));

        show(list, 0);
        // Showing the first row and then scrolling 2000 pixels reaches the list's end, which asks
        // for the next page; the server's second page adds one row, 10 to 11.
        list.scrollBy(0, 2000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals(11, count(titles(list), "系统公告"));

        page.findViewById(R.id.my_message_tab).performClick();
        // One hit on user/message-list shows the tab made a single request for its ten rows.
        waitFor(() -> list.getAdapter().getItemCount() == 10 && server.hits("user/message-list") == 1);
        assertEquals(true, page.findViewById(R.id.my_message_tab).isSelected());
        assertEquals(5, count(titles(list), "订单到账通知"));
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A view holder exists only for a laid-out row, so each position is scrolled into view
            // before findViewHolderForAdapterPosition.
            show(list, i);
            out.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.message_title));
        }
        return out;
    }

    /**
     * For titles "系统公告一" and "订单到账通知" with prefix "系统公告", the count is 1.
     */
    private static int count(List<String> titles, String prefix) {
        int n = 0;
        for (String t : titles) {
            n += t.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }
}
