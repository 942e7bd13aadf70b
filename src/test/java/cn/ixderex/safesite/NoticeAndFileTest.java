/*
 * Walks the notice list, notice details and document list on the stub backend's fixture data,
 * opening each list from the intent its main-screen tile launches. Each test waits for rows, then
 * checks their contents, paging, pull-to-refresh and search. Reading a notice changes the server's
 * read counts and the list's new marker. The list shows that change only after a pull reloads it,
 * so the steps must run in this order.
 */
package cn.ixderex.safesite;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

import cn.ixderex.safesite.activity.FileLstActivity;
import cn.ixderex.safesite.activity.NoticeDetailsActivity;
import cn.ixderex.safesite.activity.NoticeLstActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeAndFileTest extends ListTestBase {

    @Test
    public void readingANoticeShowsItsDetailsAndMarksItRead() {
        // The notice tile's intent, for the anjian account, must target the notice list before the
        // list is started from it.
        Intent intent = openTile("anjian", "公告");
        assertEquals(NoticeLstActivity.class.getName(), intent.getComponent().getClassName());
        NoticeLstActivity list = start(NoticeLstActivity.class, intent);
        waitRows(list, 10);
        View first = row(list, 0);
        assertEquals("关于开展汛期安全大检查的通知", text(first, R.id.txvContent));
        assertEquals("副站长:王建国", text(first, R.id.txvFrom));
        assertEquals("市安监站", text(first, R.id.txvOrg));
        // The new marker is visible while this reader has not yet opened the notice.
        assertEquals(View.VISIBLE, first.findViewById(R.id.imvNew).getVisibility());
        // The row's time text is kept to check that the details screen shows the same time.
        String time = text(first, R.id.txvTime);

        Intent open = tap(list, 0);
        // Tapping the first row passes the notice id n1 to the details screen.
        assertEquals("n1", open.getStringExtra(NoticeDetailsActivity.EXTRA_ID));
        NoticeDetailsActivity details = start(NoticeDetailsActivity.class, open);
        View screen = details.getWindow().getDecorView();
        // The title block turns visible once the details have loaded, so the text checks wait for
        // it.
        waitFor(() -> screen.findViewById(R.id.llTitleInfo).getVisibility() == View.VISIBLE);
        assertEquals("关于开展汛期安全大检查的通知", text(screen, R.id.txvNoticeTitle));
        assertEquals("市安监站", text(screen, R.id.txvOrg));
        // The details screen joins role and name with a full-width colon, unlike the list row's
        // ASCII colon.
        assertEquals("副站长：王建国", text(screen, R.id.txvFrom));
        assertEquals(time, text(screen, R.id.txvTime));
        WebView web = screen.findViewById(R.id.webview);
        // The body is handed to the WebView with loadDataWithBaseURL, so the loaded data is
        // searched for a phrase of the text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("定于下周开展汛期安全大检查"));
        // Every user receives it; the admin, 赵强 and now this reader have read it.
        assertEquals(Arrays.asList("18", "3", "15"), Arrays.asList(text(screen, R.id.txvSendTotal),
                text(screen, R.id.txvReadCount), text(screen, R.id.txvUnReadCount)));

        // Opening the read info shows a dialog fragment tagged readedInfo that lists all 18
        // recipients. settle gives the fragment transaction time to run first.
        screen.findViewById(R.id.llReadInfo).performClick();
        settle(100);
        DialogFragment sheet = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("readedInfo");
        assertTrue(sheet.getDialog().isShowing());
        assertEquals("15", text(sheet.getView(), R.id.txvUnReadCount));
        RecyclerView readers = sheet.getView().findViewById(R.id.rclvData);
        assertEquals(18, readers.getAdapter().getItemCount());
        // Row 1 is a recipient with a read status; row 3 is an unread one, shown with dashes in
        // all three columns.
        assertEquals(Arrays.asList("李明", "已读"), texts(readers.getChildAt(1)).subList(0, 2));
        assertEquals(Arrays.asList("陈刚", "-", "-"), texts(readers.getChildAt(3)));

        // Back on the list a pull reloads it, and the notice is no longer new.
        pull(list);
        // After the pull the server reports the notice as read, so the first row's new marker is
        // gone.
        waitFor(() -> row(list, 0).findViewById(R.id.imvNew).getVisibility() == View.GONE);

        // A search narrows the list to its one match, and clearing it brings back the first page
        // of 10.
        search(list, "高温");
        waitRows(list, 1);
        assertEquals("高温天气施工安全提示", text(row(list, 0), R.id.txvContent));
        clearSearch(list);
        waitRows(list, 10);
    }

    @Test
    public void pagedListAppendsEndsAndShowsEmptySearches() {
        NoticeLstActivity list = start(NoticeLstActivity.class, openTile("admin", "公告"));
        waitRows(list, 10);
        // Scrolling to the end loads page two: 10 plus 2 gives 12 items. The footer at position 12
        // then reads that there is no more data.
        scrollToEnd(list);
        waitRows(list, 12);
        assertEquals("关于开展汛期安全大检查的通知", text(row(list, 0), R.id.txvContent));
        assertEquals("建筑工地扬尘治理要求", text(row(list, 11), R.id.txvContent));
        assertEquals(Arrays.asList("没有更多数据了"), texts(row(list, 12)));
        // Another scroll after the last page must not add anything, so the count is still 12 after
        // settling.
        scrollToEnd(list);
        settle(300);
        assertEquals(12, items(list).size());

        // A refresh starts again from the first page, and paging goes on from there.
        pull(list);
        waitRows(list, 10);
        scrollToEnd(list);
        waitRows(list, 12);

        search(list, "没有这条公告");
        // With no match, the list holds 0 items but the RecyclerView still shows one child, the
        // empty-state view.
        waitRows(list, 0);
        RecyclerView view = list.findViewById(R.id.rclvData);
        assertEquals(1, view.getChildCount());
        assertTrue(texts(view.getChildAt(0)).contains("暂无数据哦~"));
        clearSearch(list);
        waitRows(list, 10);
    }

    @Test
    public void documentListSearchesPagesAndOpensTheDocument() throws Exception {
        // The html mapping is registered so that the view intent can be typed text/html from the
        // document's extension.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("html", "text/html");
        FileLstActivity list = start(FileLstActivity.class, openTile("shigong", "施工标准"));
        // Document pages hold 16 rows, so the second page adds 2, giving 18.
        waitRows(list, 16);
        scrollToEnd(list);
        waitRows(list, 18);

        search(list, "临时用电");
        waitRows(list, 1);
        assertEquals("施工现场临时用电安全技术规范 JGJ46-2005", text(row(list, 0), R.id.txvTitle));
        Intent view = tap(list, 0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/html", view.getType());
        // The document URL points at the stub server and is fetched directly. The \A delimiter
        // makes Scanner return the whole stream as one token.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("施工现场临时用电安全技术规范"));
        }
    }
}
