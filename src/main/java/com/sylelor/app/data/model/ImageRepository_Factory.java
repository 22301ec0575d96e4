/*
 * Supplies ImageRepository instances to Dagger. Each get() call resolves a SyleLorApi and then a
 * VoiceDao from their providers and hands them, in that order, to newInstance.
 */
package com.sylelor.app.data.model;

import com.sylelor.app.api.SyleLorApi;
import com.sylelor.engine.db.VoiceDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageRepository_Factory implements Factory<ImageRepository> {
  private final Provider<SyleLorApi> syleLorApiProvider;

  private final Provider<VoiceDao> voiceDaoProvider;

  public ImageRepository_Factory(Provider<SyleLorApi> syleLorApiProvider,
      Provider<VoiceDao> voiceDaoProvider) {
    this.syleLorApiProvider = syleLorApiProvider;
    this.voiceDaoProvider = voiceDaoProvider;
  }

  @Override
  public ImageRepository get() {
    return newInstance(syleLorApiProvider.get(), voiceDaoProvider.get());
  }

  /**
   * Only stores the two providers. Neither dependency is resolved until get() runs, so creating
   * the factory has no effect on the SyleLorApi or VoiceDao instances.
   */
  public static ImageRepository_Factory create(Provider<SyleLorApi> syleLorApiProvider,
      Provider<VoiceDao> voiceDaoProvider) {
    return new ImageRepository_Factory(syleLorApiProvider, voiceDaoProvider);
  }

  public static ImageRepository newInstance(SyleLorApi syleLorApi, VoiceDao voiceDao) {
    return new ImageRepository(syleLorApi, voiceDao);
  }
}
