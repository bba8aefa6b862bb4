/*
 * Forwards Aria download-task events to a CacheListActivity. setListener stores the activity it is
 * handed, and each overridden callback then calls the activity method for that event with the same
 * task. setListener has to run before any event arrives, because every callback goes through the
 * stored activity field.
 */
package com.lin.streetdance.activity.down;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class CacheListActivity$$DownloadListenerProxy extends NormalTaskListener<DownloadTask> {
    private CacheListActivity activity;

    @Override
    public void onPre(DownloadTask task) {
        activity.onPre(task);
    }

    @Override
    public void onTaskRunning(DownloadTask task) {
        activity.taskRunning(task);
    }

    @Override
    public void onTaskCancel(DownloadTask task) {
        activity.taskCancel(task);
    }

    @Override
    public void onWait(DownloadTask task) {
        activity.onWait(task);
    }

    @Override
    public void onTaskComplete(DownloadTask task) {
        activity.taskComplete(task);
    }

    @Override
    public void onTaskFail(DownloadTask task, Exception e) {
        // Only the task reaches the activity; the exception given to this callback goes no
        // further.
        activity.taskFail(task);
    }

    @Override
    public void onTaskResume(DownloadTask task) {
        activity.taskResume(task);
    }

    @Override
    public void onTaskStart(DownloadTask task) {
        activity.taskStart(task);
    }

    @Override
    public void onTaskStop(DownloadTask task) {
        activity.taskStop(task);
    }

    @Override
    public void setListener(Object obj) {
        // The cast throws ClassCastException for any object that is not a CacheListActivity.
        this.activity = (CacheListActivity) obj;
    }
}
