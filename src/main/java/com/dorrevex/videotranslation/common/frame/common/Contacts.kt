/*
 * Gathers the app's shared constants in one object: string keys, base addresses for the app's own
 * API, a translation API and storage, a share icon address, and a permission request code. Callers
 * pass the keys to the preference helpers; the consent dialogs, for example, write isPrivacy
 * through ValueUtils.setPrefsInt.
 */
package com.dorrevex.videotranslation.common.frame.common

object Contacts {


    @JvmField
    val PERMISSION_REQUEST_CODE = 0
    const val TOKEN = "token"
    const val USERID = "user_id"

    const val channel = "channel"

    const val vipCountDownTime = "vipCountDownTime"

    const val IsLogin = "isLogin"

    const val isPrivacy = "isPrivacy"

    const val FirstEnter = "firstEnter"
    const val USERName = "user_name"
    const val SpeechTOKEN = "speechtoken"
    /**
     * Install_Code and Invite_Code hold the same string, so reads and writes through either name
     * reach one stored entry; changing one value splits them.
     */
    const val Install_Code = "invite_code"
    const val Invite_Code = "invite_code"

    const val BASEURL = "http://api.example"

    const val BaiduBASEURL = "https://fanyi-api.baidu.com/"

    const val OSSBASEURL = "http://storage.example/"


    const val WindowWidth = "windowwdith"

    const val HeadPortrait = "headportrait"


    const val FromMarket = "Tencent"

    const val loginType = "loginType"

    const val QQShareIcon = "https://cdn.example/share_icon.png"

    const val loginMode = "loginMode"


    const val isVip = "isVip"



    const val Wecatcode = "wecat"

    const val QQcode = "qqcode"

    const val InTroduce = "introduce"

    const val selectLanguagesTypes = "selectLanguagesTypes"

    const val startFigureText = "startFigureText"

    const val VoiceDuration = "voiceDuration"

    const val VoiceUseDuration = "voiceuserDuration"

    const val dueTime = "dueTime"

    const val isPermanent = "isPermanent"

    const val APP_Download_Url = "appdownurl"

    const val total = "total"

    const val voicePermission = "voicePermission"

    const val videoPermission = "videoPermission"


}
