package com.drabenia.auth.presentation.viewmodel

import androidx.lifecycle.MutableLiveData

class CaptchaViewModel: BaseViewModel() {
    companion object {
        //이미지 URL
        private const val IMAGE_REQUEST_PATH=
            "https://xo.portal.example/captchar/Captchar.sk?q=CaptchaKey"
        //Voice URL
        private const val AUDIO_REQUEST_PATH=
            "https://xo.portal.example/captchar/SCaptchar.sk?q=CaptchaKey"
        //CAPTCHAR 글자 개수
        private const val CHAR_LENGTH=5
        //이미지 표시 모드
        const val LAYOUT_MODE_IMAGE=1
        //음성 표시 모드
        const val LAYOUT_MODE_VOICE=2
    }
    //서버로부터 전달 받은 Key
    private var captchaKeyFromServer = ""
    //Captchar 입력 필드
    var editor=""
    //Key 유효성 여부
    private var _invalidKey= MutableLiveData<Boolean>()
    val invalidKey=_invalidKey
    //Captchar 새로고침 여부
    private var _refresh= MutableLiveData<Boolean>()
    val refresh=_refresh
    //Captchar 표시모드
    private var _mode= MutableLiveData<Int>()
    var mode = _mode
    //image
    var updatedImagePath =""
    //audio
    var updatedAudioPath = ""
    init{
        _mode.value=LAYOUT_MODE_IMAGE
        updatedImagePath = ""
        updatedAudioPath = ""
    }
    fun setResource(){
        updatedImagePath = ""
        updatedAudioPath = ""
        // Both paths are rebuilt from the current key, but only the one matching the current mode
        // re-emits the mode.
        requestImage()
        requestAudio()
    }
    fun setCaptchaKey(captchaKey:String){
        captchaKeyFromServer=captchaKey
    }
    /**
     * @brief Captcha Audio 및 Image URL을 생성하고 UI스레드에 적용하기 위한 함수.
     */
    //image
    private fun requestImage(){
        // Every occurrence of the placeholder text in the template is replaced with the stored
        // key.
        updatedImagePath=
        IMAGE_REQUEST_PATH.replace("CaptchaKey",captchaKeyFromServer)

        val currentMode=_mode.value
        currentMode ?:return

        // Setting the same mode again still notifies LiveData observers, so the view reloads with
        // the new path.
        if(currentMode == LAYOUT_MODE_IMAGE){
            onChangeToImage()
        }
    }
    //voice
    private fun requestAudio(){
        updatedAudioPath=
        AUDIO_REQUEST_PATH.replace("CaptchaKey",captchaKeyFromServer)

        val currentMode=_mode.value
        currentMode ?:return

        if(currentMode == LAYOUT_MODE_VOICE){
            onChangeToVoice()
        }
    }
    /**
     * @brief 갱신버튼 클릭시
     */
    fun onRefresh(){
        // The key is cleared, so setCaptchaKey must supply a new one before setResource builds the
        // URLs.
        captchaKeyFromServer=""
        _refresh.value=true
    }
    /**
     * @brief Edit Text 변경시 CAPTCHAR 입력정보 검증 함수
     */
    fun onTextChange(){
            // True only when the input is exactly CHAR_LENGTH (5) characters long; the characters
            // themselves are not checked.
            _invalidKey.value=(editor.length == CHAR_LENGTH)
    }
    fun onChangeToImage(){
        _mode.value= LAYOUT_MODE_IMAGE
    }
    fun onChangeToVoice(){
        _mode.value= LAYOUT_MODE_VOICE
    }
}
