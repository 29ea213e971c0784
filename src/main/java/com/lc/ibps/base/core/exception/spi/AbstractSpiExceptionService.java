package com.lc.ibps.base.core.exception.spi;

/**
 * 异常SPI解析抽象类
 *
 * <p>
 * Desc: 每个实现解析一种异常，由 ExceptionUtil 通过 ServiceLoader 按类名查找
 * </p>
 *
 *
 */
public abstract class AbstractSpiExceptionService {

    /**
     * 获取所解析异常的类名
     *
     * @return 异常类名
     */
    public abstract String getClassName();

    /**
     * 解析异常
     *
     * @param cause 异常
     * @return 异常信息
     */
    public abstract String doAnalysis(Exception cause);

    /**
     * 解析异常
     *
     * @param cause 异常
     * @return 异常信息
     */
    public abstract String doAnalysis(Throwable cause);

}
