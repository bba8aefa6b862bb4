// Stand-in for the proxy base class that older Aria versions name (the served Aria 3.8.16 calls it
// AptNormalTaskListener): it lets the first commit's generated CacheListActivity$$DownloadListenerProxy build on it.
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
