package com.lc.ibps.base.core.util;

import java.util.ResourceBundle;

/**
 * 国际化工具类
 *
 * <p>
 * Desc: 按默认语言环境从资源文件 i18n/messages 读取消息
 * </p>
 *
 *
 */
public class I18nUtil {

    private static final String BASE_NAME = "i18n.messages";

    /**
     * 获取键对应的消息
     *
     * @param key 消息键
     * @return 消息
     */
    public static String getMessage(String key) {
        return ResourceBundle.getBundle(BASE_NAME).getString(key);
    }

}
