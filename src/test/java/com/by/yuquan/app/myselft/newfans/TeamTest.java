/*
 * Exercises the team list from "/team": its first page, paging to all 22 members, the header's
 * filter buttons and nickname search, and drilling into a member and then into one of that
 * member's fans. The header with filters and search is found inside rvTeamFans, and list positions
 * run one past data indexes, so clicks and scrolls add 1. rows and data read the adapters' backing
 * lists, and names and sorted turn rows into strings that can be compared.
 */
package com.by.yuquan.app.myselft.newfans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.MyTabTestBase;
import com.by.yuquan.net.model.TeamFans;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The my tab's "/team": the team by the header's filters, search and paging; a member's team, drilled down. */
public class TeamTest extends MyTabTestBase {

    /**
     * Matches a four-digit year, two-digit month and day, then two-digit hour, minute and second,
     * joined by dashes, a space and colons.
     */
    private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

    @Test
    public void teamPagesThenAMembersTeamDrillsDownAndSearches() {
        openLink("/team", "我的粉丝");
        TeamFansActivity team = next(TeamFansActivity.class);
        waitFor(() -> rows(team).size() == 10);
        // The text itself is the failure message, so a wrong count shows what was there; 22 is the
        // size of the whole team.
        assertTrue(text(team.rvTeamFans, R.id.rb_subordinate_fans_count), text(team.rvTeamFans, R.id.rb_subordinate_fans_count).contains("22"));
        assertTrue(text(team.rvTeamFans, R.id.tv_join_time), text(team.rvTeamFans, R.id.tv_join_time).matches(DATE));

        // scrolled to the end, the next pages come a second later until one is empty
        for (int i = 0; i < 3; i++) {
            // shown is the count expected after the next page: 10 gives 20, 20 gives 22 because of
            // the cap, and 22 stays 22 on the third pass, when the empty page adds nothing; asked
            // makes the wait require a new request.
            int asked = server.hits("user/mp-team"), shown = Math.min(22, rows(team).size() + 10);
            show(team.rvTeamFans, rows(team).size() + 1);
            // Pages arrive a second after they are asked for, so that second is let pass before
            // waiting.
            later(1000);
            waitFor(() -> server.hits("user/mp-team") > asked && rows(team).size() == shown);
            settle(10);
        }
        // A set of 22 distinct names shows no page was added twice.
        assertEquals(22, new java.util.HashSet<>(names(rows(team))).size());

        int zhao = names(rows(team)).indexOf("赵同学");
        // The +1 steps over the header row.
        clickRow(team.rvTeamFans, zhao + 1);
        TeamFansPersonInfoActivity member = next(TeamFansPersonInfoActivity.class);
        waitFor(() -> data(member).size() == 3);
        assertEquals("赵同学", member.tvUserNickname.getText().toString());
        assertTrue(member.tvJoinTime.getText().toString(), member.tvJoinTime.getText().toString().matches("加入时间：" + DATE));
        assertTrue(text(member.rvFansNextFans, R.id.tv_join_time), text(member.rvFansNextFans, R.id.tv_join_time).matches(DATE));

        // The search key leaves one of the member's three fans.
        member.etSearchKey.setText("粉丝2");
        member.findViewById(R.id.iv_search_key).performClick();
        waitFor(() -> data(member).size() == 1);

        clickRow(member.rvFansNextFans, 0);
        TeamFansPersonInfoActivity second = next(TeamFansPersonInfoActivity.class);
        waitFor(() -> "二级粉丝2".equals(second.tvUserNickname.getText().toString()));
        // The second-level fan has no team of their own.
        assertEquals(0, data(second).size());
    }

    @Test
    public void filtersChooseTheirFans_searchKeepsItsKeyWhenPaging() {
        openLink("/team", "我的粉丝");
        TeamFansActivity team = next(TeamFansActivity.class);
        waitFor(() -> rows(team).size() == 10);

        team.rvTeamFans.findViewById(R.id.rb_next_fans_count).performClick();
        waitFor(() -> rows(team).size() == 4);
        // Each filter reloads the list; the next-fans filter asks with type "3" and gets four
        // rows.
        assertEquals("3", server.lastParams("user/mp-team").get("type"));
        team.rvTeamFans.findViewById(R.id.rb_subordinate_operator_count).performClick();
        waitFor(() -> rows(team).size() == 2);
        team.rvTeamFans.findViewById(R.id.rb_today_added).performClick();
        waitFor(() -> rows(team).size() == 1);
        assertEquals("二级粉丝1", rows(team).get(0).getNickname());

        team.rvTeamFans.findViewById(R.id.rb_subordinate_fans_count).performClick();
        // Going back to the fans-count filter restores the first page of ten before the search.
        waitFor(() -> rows(team).size() == 10);
        ((EditText) team.rvTeamFans.findViewById(R.id.et_nickname)).setText("二级");
        team.rvTeamFans.findViewById(R.id.iv_search_key).performClick();
        waitFor(() -> rows(team).size() == 3);
        show(team.rvTeamFans, 4);
        later(1000);
        // The first load, three filters, the return and the search make six requests, so the
        // seventh is the page asked for by scrolling.
        waitFor(() -> server.hits("user/mp-team") >= 7);
        settle(5);
        // The rows are sorted because their order is not fixed; the three matches stay the only
        // rows, and the paging request still carried the key.
        assertEquals("[二级粉丝1, 二级粉丝2, 二级粉丝3]", sorted(names(rows(team))).toString());
        assertEquals("二级", server.lastParams("user/mp-team").get("nickname"));
    }

    @SuppressWarnings("unchecked")
    private static List<TeamFans.InfoBean> rows(TeamFansActivity team) {
        return ((BaseQuickAdapter<TeamFans.InfoBean, ?>) team.rvTeamFans.getAdapter()).getData();
    }

    private static List<?> data(TeamFansPersonInfoActivity member) {
        return ((BaseQuickAdapter<?, ?>) member.rvFansNextFans.getAdapter()).getData();
    }

    private static List<String> names(List<TeamFans.InfoBean> rows) {
        List<String> out = new ArrayList<>();
        for (TeamFans.InfoBean r : rows) {
            out.add(r.getNickname());
        }
        return out;
    }

    private static List<String> sorted(List<String> l) {
        // Sorts the given list in place and returns that same list.
        java.util.Collections.sort(l);
        return l;
    }
}

