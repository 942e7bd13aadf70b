package cn.ixderex.safesite;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.ixderex.safesite.activity.MainActivity;
import cn.ixderex.safesite.activity.NoticeLstActivity;

import static org.robolectric.Shadows.shadowOf;

public class T6ProbeTest extends AppTestBase {
    @Test
    public void probe() {
        login("admin", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(500);
        RecyclerView tools = main.findViewById(R.id.rclvData);
        System.out.println("PROBE tools children " + tools.getChildCount() + " items " + tools.getAdapter().getItemCount() + " h " + tools.getHeight());
        for (int i = 0; i < tools.getChildCount(); i++) {
            TextView t = tools.getChildAt(i).findViewById(R.id.txvTitle);
            System.out.println("PROBE tile " + t.getText());
            if ("公告".equals(t.getText().toString())) tools.getChildAt(i).performClick();
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        System.out.println("PROBE next " + next);
        Activity lst = Robolectric.buildActivity(NoticeLstActivity.class, next).setup().get();
        RecyclerView rv = lst.findViewById(R.id.rclvData);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        settle(200);
        System.out.println("PROBE list children " + rv.getChildCount() + " items " + rv.getAdapter().getItemCount() + " h " + rv.getHeight());
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle(500);
        System.out.println("PROBE after scroll items " + rv.getAdapter().getItemCount());
        View ptr = lst.findViewById(R.id.ptrFrame);
        System.out.println("PROBE ptr h " + ptr.getHeight());
    }
}
