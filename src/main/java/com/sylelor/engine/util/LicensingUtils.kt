package com.sylelor.engine.util

import android.content.Context
import android.provider.Settings
import android.util.Base64

import com.sylelor.AESObfuscator
import com.sylelor.Handle
import com.sylelor.LicenseChecker
import com.sylelor.LicenseCheckerCallback
import com.sylelor.SPTechLicenseData
import com.sylelor.SPTechManagedPolicy
import com.sylelor.ServerManagedPolicy
import com.sylelor.SingletonHolder
import com.sylelor.engine.data.Config

class LicensingUtils private constructor(context: Context) {

    /**
     * Supplies fixed registration values to the policy, and none of the getters read the context
     * argument.
     */
    inner class SPTechData : SPTechLicenseData {
        override fun getRegName(context: Context?): String {
            return "Android system-integrated TTS lib"
        }

        override fun getRegCode(context: Context?): String  {
            return "00000-00000-00000-00000-00000"
        }

        override fun getAppCode(context: Context?): String  {
            return "L"
        }

        override fun getBuyCode(context: Context?): String? {
            return null
        }

        override fun commit(context: Context?) {
        }

        override fun setRegCode(context: Context?, regCode: String?) {
            TODO("not implemented")
        }
    }

    private val mCheckerAndroid: LicenseChecker
    private val mLCH : Handle

    init {
        val userName = Config.getAccount(context);
        val apiKey = Base64.decode(Config.getSeed(context), Base64.DEFAULT);
        val android_id = Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
        val obf = AESObfuscator(apiKey, context.packageName, android_id)
        val store = ServerManagedPolicy(context, obf)
        val finalPol = SPTechManagedPolicy(context, store, userName, SPTechData())
        mCheckerAndroid =
            LicenseChecker.factory(context, finalPol,
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkNeMd1wn0woY21vGUF+5L8cIN+WzIqt7X3rQkUaP0fIkACs5yIxXtJfuFujCimyTBYl/7hGsBoL4+hiHLmH8qD9WU0BibTBvx+vj4HYYVq00DerOSeBS7VJMrSSlJ1BywjuWXnTVE5ot7NgwJ7K82mnWS+WVU4mr+VpLIBXh1A2H1XoEGvRxReJI+imfhsXsXkMLEk44KeZ8bfqqmYifrb0wYg15VTmThNamhT9uqo3jhCrrUr52xQzuhJjYiIBzmvY2xvM2pUG1ZBSj/UnmtqKeI+vi2tpyHncEdlp0hvLTusEfFmjc/v2aaILlk5oUnGJ4u19+32TlItq4778HNQIDAQAB")
        // The handle comes from the same policy instance the checker uses.
        mLCH = finalPol.getLChck()
    }

    fun checkLicense(callback: LicenseCheckerCallback) {
        mCheckerAndroid.checkAccess(callback)
    }

    fun getLicenseHandle(): Long {
        return mLCH.handle();
    }
    /**
     * The constructor is private, so callers get the instance through this holder by passing a
     * Context.
     */
    companion object :
        SingletonHolder<LicensingUtils, Context>(::LicensingUtils)
}
