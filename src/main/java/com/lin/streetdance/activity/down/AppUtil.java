package com.lin.streetdance.activity.down;

import com.arialyy.aria.core.common.AbsEntity;

/**
 * 作用：下载任务工具
 **/
public class AppUtil {

    /**
     * A task entity can be acted on once it exists and has been saved (it then has an id).
     */
    public static boolean chekEntityValid(AbsEntity entity) {
        return entity != null && entity.getId() != -1;
    }
}
