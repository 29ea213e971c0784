package com.lc.ibps.base.core.util.string;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类
 *
 * <p>
 * Desc: 字符串工具类
 * </p>
 *
 *
 */
public class StringUtil {

    /**
     * 是否为空白字符串：null、空串或只含空白字符
     *
     * @param str 字符串
     * @return 是否为空白
     */
    public static boolean isBlank(String str) {
        return StrUtil.isBlank(str);
    }

}
