/*
 * Runs a task through ProgressHelper.excute and checks both the progress form it shows on the view
 * and the progress record the task writes. The task runs on another thread, so each test waits on
 * a CountDownLatch before reading the stored progress. The id ("p1", "p2") is the key shared by
 * excute, setProgress, showError, showSuccess and getProgressParam.
 */
package kd.bd.macc.common.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import kd.bd.macc.common.dto.ProgressParamDto;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.SimpleFormView;

public class ProgressHelperTest {

    @Test
    public void taskRunsInThePoolAndItsProgressIsKept() throws Exception {
        SimpleFormView view = new SimpleFormView(new FormShowParameter(), Collections.emptyMap());
        CloseCallBack closed = new CloseCallBack();
        CountDownLatch done = new CountDownLatch(1);
        ProgressHelper.excute(view, "p1", "成本计算", () -> {
            // The call with a total sets complete to 30 and total to 100. The calls without a
            // total add to complete: 30 + 20 + 5 = 55. Total stays 100 and the content is the last
            // one given.
            ProgressHelper.setProgress("p1", "读取", 30, 100, "条");
            ProgressHelper.setProgress("p1", "计算", 20, "条");
            ProgressHelper.setProgress("p1", "计算", 5, "条");
            // The 40-character error is expected to be kept as its first 30 characters.
            ProgressHelper.showError("p1", "0123456789012345678901234567890123456789");
            done.countDown();
        }, closed);

        // The form is read before the latch is awaited, so excute shows it before returning,
        // whatever the task thread is doing.
        FormShowParameter shown = view.getShownForm();
        assertEquals("cad_common_progress", shown.getFormId());
        assertEquals("成本计算", shown.getCaption());
        assertEquals(ShowType.Floating, shown.getOpenStyle().getShowType());
        assertEquals("p1", shown.getCustomParam("progressId"));
        assertSame(closed, shown.getCloseCallBack());
        assertTrue(done.await(10, TimeUnit.SECONDS));

        ProgressParamDto progress = ProgressHelper.getProgressParam("p1");
        assertEquals("计算", progress.getOpContent());
        assertEquals(55, progress.getComplete().intValue());
        assertEquals(100, progress.getTotal().intValue());
        assertEquals("012345678901234567890123456789", progress.getError());

        ProgressHelper.showSuccess("p1", "完成", 3);
        // A blank success text does not replace the earlier one: success stays "完成" and the
        // duration stays 3.
        ProgressHelper.showSuccess("p1", " ", 9);
        assertEquals("完成", ProgressHelper.getProgressParam("p1").getSuccess());
        assertEquals(3, ProgressHelper.getProgressParam("p1").getDurationTimes().intValue());
        // A later setProgress with a total clears the duration to null.
        ProgressHelper.setProgress("p1", "结束", 100, 100, "条");
        assertNull(ProgressHelper.getProgressParam("p1").getDurationTimes());

        ProgressHelper.clearProgressParam("p1");
        assertNull(ProgressHelper.getProgressParam("p1"));
        // After clearing, a setProgress without a total does not create the record again.
        ProgressHelper.setProgress("p1", "无", 1, "条");
        assertNull(ProgressHelper.getProgressParam("p1"));
    }

    @Test
    public void withoutACallbackNoneIsSet() throws Exception {
        SimpleFormView view = new SimpleFormView(new FormShowParameter(), Collections.emptyMap());
        CountDownLatch done = new CountDownLatch(1);
        // No callback is passed, so the shown form has none.
        ProgressHelper.excute(view, "p2", "升级", done::countDown);
        assertNull(view.getShownForm().getCloseCallBack());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The task never reported progress, yet a record exists for "p2" with a null complete
        // count. An empty id gives null.
        assertNull(ProgressHelper.getProgressParam("p2").getComplete());
        assertNull(ProgressHelper.getProgressParam(""));
    }
}
