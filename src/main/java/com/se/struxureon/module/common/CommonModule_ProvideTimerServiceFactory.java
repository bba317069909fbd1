/*
 * Dagger factory for TimerService that forwards to CommonModule.provideTimerService. Both get()
 * and the static proxy fail with the given message on a null result. create stores the module, and
 * each call produces a new TimerService.
 */
package com.se.struxureon.module.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideTimerServiceFactory implements Factory<TimerService> {
  private final CommonModule module;

  public CommonModule_ProvideTimerServiceFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public TimerService get() {
    return Preconditions.checkNotNull(
        module.provideTimerService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CommonModule_ProvideTimerServiceFactory create(CommonModule module) {
    return new CommonModule_ProvideTimerServiceFactory(module);
  }

  public static TimerService proxyProvideTimerService(CommonModule instance) {
    return Preconditions.checkNotNull(
        instance.provideTimerService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
