/*
 * Wraps the engine DAO as a per-Context singleton for voice, locale, image and history lookups.
 * Most lookups delegate straight to DAO queries, some with a fixed State filter.
 */
package com.sylelor.engine.repository

import android.content.Context
import com.sylelor.SingletonHolder
import com.sylelor.engine.data.Config
import com.sylelor.engine.data.model.History
import com.sylelor.engine.data.model.Locale
import com.sylelor.engine.data.model.Voice
import com.sylelor.engine.db.SyleLorDb
import com.sylelor.engine.md5
import com.sylelor.engine.vo.State
import timber.log.Timber
import java.io.File

class EngineRepository private constructor(val context: Context) {

  private val dao = SyleLorDb.getInstanceMainThread(context).engineDao()

  fun findLocaleByVoiceId(id: String): Locale? = dao.findLocaleByVoiceId(id, State.AVAILABLE)

  fun findVoiceByName(name: String): Voice? = dao.findVoiceByName(name, State.DISABLED)

  /**
   * Passes State.DISABLED, so every voice that is not disabled counts.
   */
  fun getAllSupportedLocale(): List<Locale> = dao.getSupportedLocales(State.DISABLED)

  /**
   * Resolves the file name stored in the voice's image info against the app data directory and
   * returns the absolute path.
   */
  fun getImagePath(id: String): String {
    val dir = Config.getDataDir(context)
    val info = dao.findImageInfoByVoiceId(id)
    return File(dir, info.filename).absolutePath
  }

  /**
   * Picks the most specific query whose inputs are all non-empty. With all three set, only the
   * variant is searched, so ("en", "US", "x") looks up "x". An empty lang gives null even if
   * country is set.
   */
  fun findVoiceByLanguage(lang: String, country: String, variant: String): Voice? =
      when {
        lang.isNotEmpty() && country.isNotEmpty() && variant.isNotEmpty() -> dao.findVoiceByVariant(variant)
        lang.isNotEmpty() && country.isNotEmpty() -> dao.findVoiceByLanguageCountry(lang, country)
        lang.isNotEmpty() -> dao.findVoiceByLanguage(lang)
        else -> null
      }

  /**
   * The id is the MD5 of the text, so repeated text maps to one row. A hit gets count 3 turned
   * into 4 and the current time.
   */
  fun addHistory(text: String) {
    val id = text.md5()

    if (!Config.isAllowed(context)) {
      return
    }

    // Bump an existing history entry; if none is found, insert a new one
    dao.findHistory(id)
        .map { h -> h.copy(count = h.count + 1, timestamp = System.currentTimeMillis()) }
        .map { h -> dao.updateHistory(h.id, h.count, h.timestamp) }
        .doOnError { dao.insertHistory(History.create(id, text)) }
        .ignoreElement()
        .onErrorComplete()
        .subscribe({}, { Timber.e(it, "Saving history item  by the engine failed") })
  }

  companion object : SingletonHolder<EngineRepository, Context>(::EngineRepository)
}
