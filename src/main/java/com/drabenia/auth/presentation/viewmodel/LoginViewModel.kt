package com.drabenia.auth.presentation.viewmodel

import android.os.Build
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.lifecycle.MutableLiveData
import com.drabenia.auth.MainAuthClient
import com.drabenia.auth.data.repository.AuthRepository
import com.drabenia.auth.data.source.remote.AuthRemoteDataSource
import com.drabenia.auth.data.source.remote.IAuthApi
import com.drabenia.auth.domain.model.LoginEntity
import com.drabenia.auth.domain.usecase.AuthUseCase
import com.drabenia.auth.domain.wrapper.SingleDisposableWrapper
import com.drabenia.auth.external.preference.AuthPreference
import com.drabenia.auth.external.reference.code.ResponseAuthCode
import com.drabenia.auth.external.reference.code.ResponseAuthConverter
import com.drabenia.auth.external.rsa.RSAPasswordManager
import com.drabenia.auth.external.user.UserData
import com.drabenia.auth.external.util.AuthUtil
import com.drabenia.auth.internal.navigator.ILoginActivityNavigator
import network.NetworkUtil
import java.util.StringTokenizer

/**
 * 로그인 요청 및 로그인 결과 처리
 */
class LoginViewModel(private val navigator:ILoginActivityNavigator): BaseViewModel(){
    private val context = MainAuthClient.application
    //MainAuthClient의 ConsumerInterface 멤버 참조
    private val consumerInterface= MainAuthClient.consumerInterface

    /**
     * Created on first access, which happens in init, so the API is built when the view model is
     * constructed.
     */
    private val authApi: IAuthApi by lazy {
        MainAuthClient.netWorkBuilder().createService(IAuthApi::class.java)
    }
    /**
     * @brief Close Activity Flag
     */
    //UI Thread Close 설정
    private var _close = MutableLiveData(false)
    val close = _close
    //성공적으로 Login 및 로그인 정보 생성완료
    private var _complete= MutableLiveData<Boolean>()
    val complete=_complete
    //로딩중
    private var _loading= MutableLiveData<Boolean>()
    val loading=_loading
    //자동로그인 설정
    var _autoLogin= MutableLiveData<Boolean>()
    //로그인 에러 발생
    private var _errorCode= MutableLiveData<Int>()
    val errorCode=_errorCode
    //로그인 인증 Key
    var captchaKey=""
    //에러발생 후 방문할 URL
    var errorRedirectURL=""
    //유저 ID
    var id=""
    //유저 PW
    var pw=""
    //로그인 후 Redirect 대상
    var appToWeb=false
    //WithAppToWeb
    private var _withAppToWeb= MutableLiveData<Boolean>()
    val withAppToWeb=_withAppToWeb

    /**
     * @brief WebView 내 Webpage 처리가 아닌 외부 브라우저 처리를 위한 Client
     */
    val chromeClient=object: WebChromeClient(){
        //Alert, Prompt, Confirm 이벤트는 내용 없음
    }
    val webViewClient=object: WebViewClient(){
        //URL 로딩 시 외부 브라우저로 열고 true를 리턴한다.
        override fun shouldOverrideUrlLoading(view: WebView?,url: String?):Boolean {
            // Both overloads return true, so the WebView never loads a page itself and every link
            // goes to the external browser. A null url throws here.
            navigator.callExternalBrowserActivity(url as String)
            return true
        }
        // Devices below API 21 only call the String overload above.
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?):Boolean {
            navigator.callExternalBrowserActivity(request?.url.toString())
            return true
        }
    }
    /**
     * @brief 접근을 위한 프로퍼티 모음
     */
    private var authRepository: AuthRepository
    private var authUseCase: AuthUseCase
    /**
     * @brief 초기화 함수
     */
    init{
        // Prefills the ID field with the last successful login ID, which is written on success
        // below.
        id=AuthPreference.latest_login_id
        authRepository= AuthRepository(AuthRemoteDataSource(authApi))
        authUseCase= AuthUseCase(authRepository)
    }
    //자동로그인 체크시
    fun onAutoLogin(autoLogin:Boolean){
        _autoLogin.value=autoLogin
        MainAuthClient.statCallback?.sendStatAutoLogin()
    }
    //종료버튼
    fun onBackBtn(){
        _close.value=true
    }
    //CS 센터
    fun onCustomCenter(){
       navigator.callBrowserActivity("https://m.helpdesk.portal.example")
    }
    //ID 찾기
    fun onFindID(){
        navigator.callBrowserActivity("https://member.portal.example/mportal/helpdesk/find.sk")
        MainAuthClient.statCallback?.sendStatFindID()
    }
    //PW 찾기
    fun onFindPW(){
        navigator.callBrowserActivity("https://member.portal.example/mportal/helpdesk/findPWForm.sk?r_url=")
        MainAuthClient.statCallback?.sendStatFindPW()
    }
    //도움말
    fun onHelp(){
        navigator.callBrowserActivity("https://m.helpdesk.portal.example/mobile/faq?nodeIds=NODE0000000266")
    }
    //회원가입
    fun onJoin(){
        navigator.callBrowserActivity("https://member.portal.example/mportal/Member/Regist/ConfirmPolicy.sk?r_url=http%3A%2F%2Fm.portal.example%2F&cp=mologin")
        MainAuthClient.statCallback?.sendStatJoin()
    }
    //법적고지
    fun onLegalPolicy(){
        navigator.callBrowserActivity("https://www.portal.example/policy/legal.html")
    }
    //로그인 함수
    fun onLogin(captchaViewModel: CaptchaViewModel){
        // The stat is sent before validation, so rejected attempts are counted too.
        MainAuthClient.statCallback?.sendStatLogin()
        //Error Redirect항목 초기화
        errorRedirectURL=""
        //captchaKey 초기화
        captchaKey=""
        //사용자가 입력한 ID값 정제
        val userId=id.trim()
        //사용자가 입력한 PW값 정제
        val userPassword=pw.trim()
        //1-1. ID, PW 입력여부 확인
        when{
            // The ID is checked before the password, so an empty form reports 1020 rather than
            // 1021.
            userId.isEmpty()-> {
                _errorCode.value = ResponseAuthCode.AUTH_CODE_EMPTY_ID
                return
            }
            userPassword.isEmpty()-> {
                _errorCode.value = ResponseAuthCode.AUTH_CODE_EMPTY_PW
                return
            }
            //이 단계까지 오면 Null PW, ID 확인 완료
        }
        //1-2. 네트워크 상태 확인
            if(!NetworkUtil.isNetworkAvailable(context)){
                // With no network the request is never sent and loading is not started.
                _errorCode.value=ResponseAuthCode.RESPONSE_FAIL_NETWORK
                return
            }
        //Password 문자열 분류
        val password=RSAPasswordManager().getRSAPasswordVersion(userId,userPassword)
        if(password.isEmpty()){
            _errorCode.value=ResponseAuthCode.AUTH_CODE_INVALID_PUBLIC_KEY
            return
        }
        val otp=""
        //Auto login 설정
        val autoLogin = if(_autoLogin.value == true) "2" else "0"
        //2. 로그인 요청을 위한 URL 및 Form Data 조합
        val requestURL="/XAuth/GetAccessToken/V1a"
        val requestData= HashMap<String,String>()
        requestData["x_auth_userid"]=userId
        requestData["x_auth_password"]=password["pw"] as String
        requestData["x_auth_tp"]="NATE"
        requestData["x_auth_ua"]=AuthUtil().getUserAgent(context,consumerInterface.consumerKey())
        requestData["x_auth_otp"]=otp
        requestData["x_auth_kv"]=password["rsa_ver"] as String
        requestData["x_auth_autologin"]=autoLogin
        requestData["x_auth_cuckoo_token"]= AuthPreference.cuckooToken

        // The captcha answer is sent only when the user typed something.
        if(captchaViewModel.editor.isNotEmpty()){
            requestData["x_auth_captchar"]=captchaViewModel.editor
        }

        //3. 로그인 요청 및 로딩 시작
        _loading.value=true

        //4. 서버로부터의 응답 처리
        addDisposable(SingleDisposableWrapper<LoginEntity>().execute(
                onSuccess = {
                    response: LoginEntity ->
                            val checkCode = ResponseAuthConverter().convertMessageToCode(
                                    responseData = 200,
                                    tokenKey = response.accessToken
                            )
                            when(checkCode){
                                //4-1. 성공적 로그인
                                200-> {
                                    // Tokens and IDs are saved before complete or withAppToWeb is
                                    // emitted, so observers read the new login state.
                                    AuthPreference.apply{
                                    tokenSource = response.source
                                    accessToken = response.accessToken
                                    accessTokenSecret = response.accessTokenSecret
                                    auto_login = autoLogin
                                    login_id = AuthUtil().getAuthedId(userId)
                                    user_name = response.userName
                                    latest_login_id = AuthUtil().getAuthedId(userId)
                                    }
                                    UserData.setUserData(response)
                                    if(appToWeb){
                                    _withAppToWeb.value=true
                                    }else{
                                    //UI스레드에 적용
                                    _complete.value=true
                                    _loading.value=false
                                    }
                                }
                                //4-2. 캡챠적용
                                //로그인 실패시 accessTokenSecret 값은 세미콜론(;) 으로 구분되며, 첫번째 토큰은 에러 발생 시 이동할 URL이다.
                                820-> {
                                    // The captcha key is stored before errorCode is emitted, so
                                    // the error observer can read it.
                                    _loading.value=false
                                    //captchaKey를 불러와 저장한다.
                                    captchaKey=response.captchaKey
                                    try{//에러 발생 시 redirect 할 URL을 얻어서 errorRedirectURL 변수에 저장
                                        // Takes the first ';'-separated token, for example "url;x"
                                        // gives "url". If there is no token, the exception is
                                        // swallowed and errorRedirectURL stays empty from the
                                        // reset above.
                                        errorRedirectURL=StringTokenizer(response.accessTokenSecret,";").nextToken()
                                    }catch(e:Exception){}

                                    // Emitted last, after captchaKey and errorRedirectURL are set,
                                    // because observers read those fields.
                                    _errorCode.value=checkCode
                                }else ->{
                                //4-3. true, captchar 출현 이외의 케이스
                                _loading.value=false
                                try{//에러 발생 시 redirect 할 URL을 얻어서 errorRedirectURL 변수에 저장
                                    errorRedirectURL=StringTokenizer(response.accessTokenSecret,";").nextToken()
                                }catch(e:Exception){
                                }

                                // Emitted after errorRedirectURL is set, so the handler sees the
                                // redirect target for this response.
                                _errorCode.value=checkCode
                            }
                        }
                    },
                onError = {
                    error: Throwable,
                    errorCode: Int ->
                    //4-4. 그 외의 서버 에러
                    error.printStackTrace()
                    _loading.value=false
                    _errorCode.value=errorCode
                },
                build = {authUseCase.requestLogin(requestURL,requestData)}
        ))
    }
    //개인정보 처리방침
    fun onPrivatePolicy(){
        navigator.callBrowserActivity("https://www.portal.example/policy/privacy.html")
    }
}
