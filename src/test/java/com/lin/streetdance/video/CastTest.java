package com.lin.streetdance.video;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lin.streetdance.JobTestBase;
import com.lin.streetdance.R;
import com.lin.streetdance.activity.one.ForScreenActivity;
import com.lin.streetdance.tool.dlna.service.ClingService;

import org.fourthline.cling.support.avtransport.LocalMediaRenderer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CastTest extends JobTestBase {

    @Test
    public void findsTheRendererAndPlaysPausesResumesAndStops() {
        ClingService service = Robolectric.setupService(ClingService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), ClingService.class), service.onBind(null));
        String url = server.url() + "/files/video.mp4";
        ActivityController<ForScreenActivity> shown = Robolectric.buildActivity(ForScreenActivity.class,
                new Intent(app(), ForScreenActivity.class).putExtra("videoUrl", url)).setup();
        ForScreenActivity a = shown.get();
        RecyclerView devices = a.findViewById(R.id.rc_device);
        waitUntil(() -> devices.getAdapter().getItemCount() == 1);
        devices.measure(0, 0);
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        LocalMediaRenderer tv = LocalMediaRenderer.getInstance();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        assertEquals(url, tv.getCurrentURI());
        a.findViewById(R.id.btn2).performClick();
        assertEquals(LocalMediaRenderer.FRIENDLY_NAME, ((Button) a.findViewById(R.id.btn2)).getText().toString());
        a.findViewById(R.id.btn4).performClick();
        waitUntil(() -> LocalMediaRenderer.PAUSED_PLAYBACK.equals(tv.getTransportState()));
        a.findViewById(R.id.btn5).performClick();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        a.findViewById(R.id.btn6).performClick();
        waitUntil(() -> LocalMediaRenderer.STOPPED.equals(tv.getTransportState()));
        a.findViewById(R.id.btn5).performClick();
        waitUntil(() -> LocalMediaRenderer.PLAYING.equals(tv.getTransportState()));
        shown.pause().stop().destroy();
        waitUntil(() -> LocalMediaRenderer.STOPPED.equals(tv.getTransportState()));
    }
}
