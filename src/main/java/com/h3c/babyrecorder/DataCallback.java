package com.h3c.babyrecorder;

/**
 * 数据加载回调接口
 * 
 * @param <T>
 *            数据的类型
 */
public interface DataCallback<T> {

	/**
	 * 数据加载成功
	 * 
	 * @param data
	 *            数据结果对象
	 * @param objs
	 *            可自定义的参数
	 */
	public void dataLoadSuccess(T data, Object... objs);

	/**
	 * 数据加载失败
	 * 
	 * @param objs
	 *            可自定义的参数
	 */
	public void dataLoadFail(Object... objs);
}
