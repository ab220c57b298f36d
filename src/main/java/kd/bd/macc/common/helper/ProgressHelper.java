/*
 * Runs a background task while a floating progress form is open, keeping the progress state as a
 * ProgressParamDto in the macc app cache under "progress:" plus the progress id. excute creates
 * the shared thread pool on first use, stores an empty DTO, opens cad_common_progress with the id
 * as a custom parameter and hands the task to the pool. The task then reports through setProgress,
 * showError or showSuccess. Each of these reads the DTO, changes it and writes it back, and does
 * nothing when getProgressParam gives null, for example after clearProgressParam.
 */
package kd.bd.macc.common.helper;

import kd.bd.macc.common.dto.ProgressParamDto;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.cache.AppCache;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

public class ProgressHelper {

    /**
     * Upper bound on pool threads. It is read only when the pool is created.
     */
    private static int MAX_Threads = 10;

    /**
     * One pool is shared by all callers. It is created lazily under the class lock in excute.
     */
    private static ThreadPool threadPool = null;

    private final static Log LOG = LogFactory.getLog(ProgressHelper.class);

    /**
     * 成功标识
     */
    public final static String Result_success = "success";
    /**
     * key前缀
     */
    private final static String KEY_PRE = "progress:";

    /**
     * app id
     */
    private final static String KEY_APPID = "macc";

    /**
     * 执行进度条
     * 
     * @param view
     * @param progressId
     * @param title
     * @param task
     */
    public static void excute(final IFormView view, final String progressId, final String title, final Runnable task) {
        // Delegates with no close callback, so nothing is notified when the progress form closes.
        excute(view, progressId, title, task, null);
    }

    /**
     * 执行进度条
     * 
     * @param view
     * @param progressId
     * @param title
     * @param task
     *            执行任务
     * @param closeCallBack
     *            进度条关闭回调（如果没有请传null）
     */
    public static void excute(final IFormView view, final String progressId, final String title, final Runnable task,
        final CloseCallBack closeCallBack) {
        // 线程池处理
        synchronized (ProgressHelper.class) {
            // The class-level lock ensures concurrent first calls create only one pool. The pool
            // starts with 2 threads and can grow to MAX_Threads.
            if (ProgressHelper.threadPool == null) {
                ProgressHelper.threadPool = ThreadPools.newCachedThreadPool("Progress2Helper", 2, ProgressHelper.MAX_Threads);
            }
        }
        // 显示进度条
        final FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId("cad_common_progress");
        showParameter.setCaption(title);
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        showParameter.setCustomParam("progressId", progressId);
        if (closeCallBack != null) {
            showParameter.setCloseCallBack(closeCallBack);
        }

        // 设置参数
        ProgressHelper.setProgressParam(progressId, new ProgressParamDto());

        // A fresh DTO is stored before the form opens, so later setProgress calls from the task
        // find an entry. Reusing a progress id resets its earlier state.
        view.showForm(showParameter);

        // Shows a loading mask with an empty message on the calling view.
        view.showLoading(new LocaleString());

        // The task runs on a pool thread and excute returns at once. Results reach the progress
        // form only through the cached DTO.
        ProgressHelper.threadPool.execute(task);

    }

    /**
     * 设置进度 用于进度条，只展示进度条，不存在标题的情况 注意 每次传的当前进度为总的进度
     * 
     * @param progressId
     * @param opContent
     * @param complete
     * @param total
     * @param unit
     */
    public static void setProgress(final String progressId, final String opContent, final int complete,
        final int total, final String unit) {
        // Passing -1 takes the branch that sets durationTimes to null.
        ProgressHelper.setProgress(progressId, opContent, complete, total, unit, -1);
    }

    /**
     * 设置进度 用于进度条，只展示进度条，不存在标题的情况 注意 每次传的当前进度为总的进度
     * 
     * @param progressId
     * @param opContent
     * @param complete
     * @param total
     * @param unit
     * @param duration
     *            关闭进度条需要的时间 -1标识不需要关闭
     */
    public static void setProgress(final String progressId, final String opContent, final int complete,
        final int total, final String unit, final int duration) {
        final ProgressParamDto paramDto = ProgressHelper.getProgressParam(progressId);
        if (paramDto == null) {
            return;
        }
        paramDto.setOpContent(opContent);
        // Absolute form: complete and total replace earlier values. For example, reporting 3 of 10
        // and then 5 of 10 leaves complete at 5.
        paramDto.setComplete(complete);
        paramDto.setTotal(total);
        paramDto.setUnit(unit);
        // A duration of 0 or more is stored as given. Any negative value stores null.
        if (duration >= 0) {
            paramDto.setDurationTimes(duration);
        } else {
            paramDto.setDurationTimes(null);
        }

        // 设置参数
        ProgressHelper.setProgressParam(progressId, paramDto);

    }

    /**
     * 设置进度 用于进度条，只展示进度条，不存在标题的情况 注意 每次传的度为增量的进度
     * 
     * @param progressId
     * @param opContent
     * @param complete
     * @param unit
     */
    public static void setProgress(final String progressId, final String opContent, final int complete, final String unit) {
        ProgressHelper.setProgress(progressId, opContent, complete, unit, -1);
    }

    /**
     * 设置进度 用于进度条，只展示进度条，不存在标题的情况 注意 每次传的度为增量的进度
     * 
     * @param progressId
     * @param opContent
     * @param complete
     * @param unit
     * @param duration
     *            关闭进度条需要的时间 -1标识不需要关闭
     */
    public static void setProgress(final String progressId, final String opContent, final int complete, final String unit,
        final int duration) {
        final ProgressParamDto paramDto = ProgressHelper.getProgressParam(progressId);
        if (paramDto == null) {
            return;
        }
        paramDto.setOpContent(opContent);
        // Incremental form: a null complete starts from 0 and each call adds its delta. For
        // example, deltas 3 then 5 leave complete at 8. Total is not changed.
        if (paramDto.getComplete() == null) {
            paramDto.setComplete(0);
        }
        paramDto.setComplete(paramDto.getComplete() + complete);
        paramDto.setUnit(unit);
        if (duration >= 0) {
            paramDto.setDurationTimes(duration);
        } else {
            paramDto.setDurationTimes(null);
        }
        // 设置参数
        ProgressHelper.setProgressParam(progressId, paramDto);

    }

    /**
     * 显示错误
     * 
     * @param progressId
     * @param error
     */
    public static void showError(final String progressId, final String error) {
        // A blank error returns before the cache is read, so nothing is stored.
        if (StringUtils.isBlank(error)) {
            return;
        }
        String msg = error;
        // Messages longer than 30 characters keep only their first 30. For example, a 45-character
        // error stores characters 0 to 29.
        if (error.length() > 30) {
            msg = error.substring(0, 30);
        }
        final ProgressParamDto paramDto = ProgressHelper.getProgressParam(progressId);
        if (paramDto == null) {
            return;
        }
        paramDto.setError(msg);
        // 设置参数
        ProgressHelper.setProgressParam(progressId, paramDto);
    }

    /**
     * 显示成功
     * 
     * @param progressId
     * @param msg
     */
    public static void showSuccess(final String progressId, final String msg) {
        // Passing -1 makes the stored durationTimes null.
        ProgressHelper.showSuccess(progressId, msg, -1);
    }

    /**
     * 显示成功
     * 
     * @param progressId
     * @param msg
     * @param duration
     *            关闭进度窗的时间（-1不需要关闭）
     */
    public static void showSuccess(final String progressId, final String msg, final int duration) {
        // A blank message returns early, so durationTimes also keeps its previous value.
        if (StringUtils.isBlank(msg)) {
            return;
        }
        String msgT = msg;
        if (msg.length() > 30) {
            // Truncated to 30 characters, the same rule showError applies.
            msgT = msg.substring(0, 30);
        }
        final ProgressParamDto paramDto = ProgressHelper.getProgressParam(progressId);
        if (paramDto == null) {
            return;
        }
        paramDto.setSuccess(msgT);
        if (duration >= 0) {
            paramDto.setDurationTimes(duration);
        } else {
            paramDto.setDurationTimes(null);
        }
        // 设置参数
        ProgressHelper.setProgressParam(progressId, paramDto);
    }

    // ============缓存参数帮助类

    /**
     * 获取进度条运行参数
     * 
     * @param progressId
     * @return
     */
    public static ProgressParamDto getProgressParam(final String progressId) {
        try {
            // Any cache exception is logged and turned into null. Every caller then skips its
            // update.
            if (StringUtils.isEmpty(progressId)) {
                return null;
            }
            return AppCache.get(ProgressHelper.KEY_APPID).get(ProgressHelper.KEY_PRE + progressId, ProgressParamDto.class);
        } catch (final Exception ex) {
            ProgressHelper.LOG.error(ResManager.loadKDString("获取进度条运行参数出现错误：", "ProgressHelper_0", "macc-cad-common", new Object[0]) + ex.getMessage());
            return null;
        }
    }

    /**
     * 设置进度条运行参数
     * 
     * @param progressId
     * @param paramDto
     */
    public static void setProgressParam(final String progressId, final ProgressParamDto paramDto) {
        try {
            // A failed write is only logged. The caller is not told the update was lost.
            AppCache.get(ProgressHelper.KEY_APPID).put(ProgressHelper.KEY_PRE + progressId, paramDto);
        } catch (final Exception ex) {
            ProgressHelper.LOG.error(ResManager.loadKDString("设置进度条运行参数出现错误：", "ProgressHelper_1", "macc-cad-common", new Object[0]) + ex.getMessage());
        }

    }

    /**
     * 清除进度条运行参数
     * 
     * @param progressId
     */
    public static void clearProgressParam(final String progressId) {
        try {
            // After removal, getProgressParam yields no DTO for this id, so later progress calls
            // for it return early. The log reuses the set-parameter message key.
            AppCache.get(ProgressHelper.KEY_APPID).remove(ProgressHelper.KEY_PRE + progressId);
        } catch (final Exception ex) {
            ProgressHelper.LOG.error(ResManager.loadKDString("设置进度条运行参数出现错误：", "ProgressHelper_1", "macc-cad-common", new Object[0]) + ex.getMessage());
        }

    }

}
