/*
 * Abstraction over RxJava schedulers. ObjectLoader uses an implementation's applySchedulers
 * transformer to decide which threads the work runs on.
 */
package com.mimemex.qihuiot.lib.cloud.http.schedulers;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

/**
 * 指定运行的调度器,可以自定义
 */
public interface BaseSchedulerProvider {

  Scheduler computation();

  Scheduler io();

  Scheduler ui();

  <T> ObservableTransformer<T,T> applySchedulers();
}
