/*
 * Runs a voice chat loop. Recognizer status arrives as handler messages on the main thread, and
 * the recognized text is stored as a DeepResponse and passed to the optional listener. It is then
 * sent to one of two remote chat services, chosen by VersionUtils.isNewer. Each reply is handled
 * on its own worker thread: the synthesizer speaks its text, music links become the AIAudioManager
 * playlist, and the reply is stored and reported. init must run once before startRecognizer,
 * stopRecognizer or setAudioResource, because it creates the recognizer, parameters and
 * synthesizer those calls use.
 */
package com.lormetix.edulearnaid.function.aichat;

import ai.garvotec.admin.spi.meta.ApiAccount;
import ai.garvotec.admin.spi.meta.response.CommandData;
import ai.garvotec.admin.spi.meta.response.CommonAttribute;
import ai.garvotec.admin.spi.meta.response.LinkResource;
import ai.garvotec.admin.spi.meta.response.ServiceResponse;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.lormetix.edulearnaid.db.AppLocalDataSource;
import com.lormetix.edulearnaid.garvotec.GarvoTecHttpUtils;
import com.lormetix.edulearnaid.garvotec.OnlineRecogParams;
import com.lormetix.edulearnaid.turing.TuringHttpUtils;
import com.lormetix.edulearnaid.turing.TuringResp;
import com.lormetix.edulearnaid.utils.SharedPreferencesUtils;
import com.lormetix.edulearnaid.utils.VersionUtils;

import java.util.List;
import java.util.Map;

public class AISpeakManager {
    /**
     * Created when the class loads, so getInstance never returns null, but every field stays null
     * until init runs.
     */
    private static AISpeakManager instance=new AISpeakManager();
    private Context mContext;
    private ApiAccount mApiAccount;
    /**
     * Recognizer parameters are read from the default shared preferences once, in init, and reused
     * by every startRecognizer call. Preference changes made after init are not picked up.
     */
    private Map<String, Object> fetch;
    private MyRecognizer mRecognizer;
    private MediaSessionManager mMediaSessionManager;
    private AppLocalDataSource mAppLocalDataSource;
    /**
     * Written only by handleMsg on the main thread; the two ask methods build their own local
     * responses instead.
     */
    private DeepResponse mDeepResponse;
    private OnDeppBrainAskListener mDeepBrtainAsk;

    private SpeechSynthesizer mSpeechSynthesizer;

    private AISpeakManager(){

    }
    public static AISpeakManager getInstance(){
        return instance;
    }

    /**
     * Calling this again replaces the recognizer, account, data source and media session with new
     * ones.
     */
    public void init(Context context) {
        mContext=context;
        initAi();
        initSpeech();
        mAppLocalDataSource = new AppLocalDataSource(mContext);
        OnlineRecogParams recogParams = new OnlineRecogParams();
        fetch = recogParams.fetch(PreferenceManager.getDefaultSharedPreferences(context));
        // Starts the player with no playlist; a reply that carries music calls init again with its
        // own list.
        AIAudioManager.getInstance().init(mContext,null);
        mMediaSessionManager = new MediaSessionManager(context);
    }

    public void setmGarvoTecAsk(OnDeppBrainAskListener mDeepBrtainAsk) {
        this.mDeepBrtainAsk = mDeepBrtainAsk;
    }

    private void initAi() {
        // Bound to the main looper, so handleMsg and the listener calls it makes run on the main
        // thread whichever thread posts the message.
        Handler messageHandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                handleMsg(msg);
            }
        };
        // Recognizer status messages reach handleMsg through this handler.
        mRecognizer = new MyRecognizer(mContext, new MessageStatusRecogListener(messageHandle));

        mApiAccount = new ApiAccount();
        mApiAccount.setAppId("YOUR_GARVOTEC_APP_ID");
        mApiAccount.setRobotId("YOUR_GARVOTEC_ROBOT_ID");
        // The same stored device id is used as both device id and user id; startRecognizer sets
        // both again before each session.
        mApiAccount.setDeviceId(SharedPreferencesUtils.getCurrentDeviceId(mContext));//用户应该传递其唯一设备Id
        mApiAccount.setUserId(SharedPreferencesUtils.getCurrentDeviceId(mContext));//用户应该传递其唯一userId
    }

    private void initSpeech() {
        // The listener, credentials and auth call all come before initTts, and the speaker
        // parameter is set before it too.
        mSpeechSynthesizer = SpeechSynthesizer.getInstance();
        mSpeechSynthesizer.setContext(mContext);
        SpeechSynthesizerListener listener = new SpeechSynthesizerListener() {
            @Override
            public void onSynthesizeStart(String s) {

            }

            @Override
            public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

            }

            @Override
            public void onSynthesizeFinish(String s) {

            }

            @Override
            public void onSpeechStart(String s) {

            }

            @Override
            public void onSpeechProgressChanged(String s, int i) {

            }

            // Runs after every finished utterance, whether a reply or an error prompt, and resumes
            // the shared audio player.
            @Override
            public void onSpeechFinish(String s) {
                //播报完
                AIAudioManager.getInstance().onResume();
            }

            @Override
            public void onError(String s, SpeechError speechError) {

                // The toast shows the first callback argument, not anything taken from the
                // SpeechError.
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }
        };
        // 2. 设置listener
        mSpeechSynthesizer.setSpeechSynthesizerListener(listener);
        // 3. 填写App ID，AppKey，SecretKey
        mSpeechSynthesizer.setAppId("YOUR_BAIDU_APP_ID");
        mSpeechSynthesizer.setApiKey("YOUR_BAIDU_API_KEY",
                "YOUR_BAIDU_SECRET_KEY");
        // 4. 授权鉴权接口
        mSpeechSynthesizer.auth(TtsMode.ONLINE);
        // 5. 以下setParam 参数选填。不填写则默认值生效

        // 设置在线发声音人： 0 普通女声（默认） 1 普通男声 2 特别男声 3 情感男声<-度逍遥> 4 情感儿童声<-度丫丫>
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "4");
        // 6. 初始化
        mSpeechSynthesizer.initTts(TtsMode.ONLINE);//初始化为在线播放

    }

    private void handleMsg(Message msg) {
        // Messages with a null or empty payload are ignored entirely, including the log line at
        // the end.
        if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
            String obj = msg.obj.toString();
            switch (msg.what) {

                case 9:
                    //识别失败显示错误
                    final String obj1 = obj;
                    // The payload is mapped to a fixed prompt: "1" or "2" gives the network
                    // prompt, "3" or "9" gives the recording-device prompt, and any other value,
                    // such as "5", gives the not-recognized prompt.
                    if (obj1.equals("1") || obj1.equals("2")) {
                        obj = "网络连接失败，请检查网络后重试！";
                    } else if (obj1.equals("3") || obj1.equals("9")) {
                        obj = "录音设备错误, 请检查权限后重试！";
                    } else {
                        obj = "对不起，您说的识别不到";

                    }
                    //播报
                    mDeepResponse = new DeepResponse();
                    mDeepResponse.setTtsText(obj);
                    mAppLocalDataSource.insertDeepResponse(mDeepResponse);
                    if (mDeepBrtainAsk!=null){
                        mDeepBrtainAsk.onGarvoTecAsk(mDeepResponse);
                    }
                    mSpeechSynthesizer.speak(obj);
                    break;
                case 8:
                    //识别结束并成功
                    mDeepResponse = new DeepResponse();
                    // The last character is dropped from the stored text; the guard above ensures
                    // length is at least 1. For example, "你好。" is stored as "你好".
                    mDeepResponse.setTtsText(obj.substring(0, obj.length() - 1));
                    // Marks this record as the user's recognized speech, unlike the replies, which
                    // keep the default true.
                    mDeepResponse.setAsk(false);
                    mAppLocalDataSource.insertDeepResponse(mDeepResponse);
                    if (mDeepBrtainAsk!=null){
                        mDeepBrtainAsk.onGarvoTecAsk(mDeepResponse);
                    }
                    // The text sent to the service keeps its last character but loses every
                    // newline and every literal backslash-N pair.
                    String question = obj.replace("\n", "").replace("\\N", "");
                    //版本判断
                    if(VersionUtils.isNewer(mContext)){
                        //新一点的机器使用图灵
                        askTuringOS(question);
                    }else{
                        //老的机器使用深度脑机
                        //拿到识别的文字去问DeepBrain
                         askGarvoTec(question);
                    }

                    break;
                default:
                    break;
            }
            Log.d("处理百度语音识别的结果", obj);
        }

    }

    /**
     * Runs the request on a new background thread; each request builds its own local DeepResponse,
     * so overlapping requests do not replace each other's object. When the request fails, nothing
     * is spoken, stored or reported.
     */
    private void askTuringOS(String message) {
        new Thread(){
            @Override
            public void run() {
                super.run();

                DeepResponse deepResponse = new DeepResponse();
                // This path uses the device MAC as the user id, while askGarvoTec uses the account
                // built from the device id.
                String UserId = SharedPreferencesUtils.getCurrentDeviceMac(mContext);

                TuringResp ask = TuringHttpUtils.ask(message, UserId);
                if (ask == null) {
                    return;
                }
                List<TuringResp.Result> results = ask.getResults();
                if(results!=null&&results.size()!=0){
                    for (TuringResp.Result result1 : results) {
                        // Text results set the spoken text, so if several arrive the last one
                        // wins.
                        if (TuringResp.ResultType.text.name().equals(result1.getResultType())){
                            deepResponse.setTtsText((String) result1.getValues().get(result1.getResultType()));
                        }else if (TuringResp.ResultType.voice.name().equals(result1.getResultType())){
                            // Name and singer come from the intent parameters, so every voice
                            // result in one reply gets the same name and author.
                            String name = null;
                            String author = null;
                            TuringResp.Intent intent = ask.getIntent();
                            if (intent!=null&&ask.getIntent().getParameters()!=null){
                                name = ask.getIntent().getParameters().getName();
                                author = ask.getIntent().getParameters().getSinger();
                            }
                            // The URL is the value stored under the result's own type key.
                            Music music = new Music((String) result1.getValues().get(result1.getResultType()),name);
                            music.setAuthor(author);
                            deepResponse.getmMusicList().add(music);
                        }

                    }

                }


                String ttsMsg = deepResponse.getTtsText();
                // When there is no text but there is music, the prompt is built from the first
                // track's name, for example "为您找到 : " plus "Song A". The player is then reloaded
                // with this list and plays from its current index.
                if (TextUtils.isEmpty(ttsMsg)&&deepResponse.getmMusicList().size()!=0) {
                    ttsMsg = "为您找到 : " +deepResponse.getmMusicList().get(0).getName();
                    deepResponse.setTtsText(ttsMsg);
                    AIAudioManager aiAudioManager = AIAudioManager.getInstance();
                    aiAudioManager.init(mContext,deepResponse.getmMusicList());

                    aiAudioManager.playByIndex(aiAudioManager.mCurrentPlayIndex);
                }
                //播报
                mSpeechSynthesizer.speak(ttsMsg);
                mAppLocalDataSource.insertDeepResponse(deepResponse);
                if (mDeepBrtainAsk!=null){
                    mDeepBrtainAsk.onGarvoTecAsk(deepResponse);
                }

            }
        }.start();

    }

    /**
     * Returns early with nothing spoken, stored or reported when the request fails or the response
     * carries no command data. Like askTuringOS, each request has its own DeepResponse.
     */
    private void askGarvoTec(String message) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // A null result from the request ends the thread before anything is spoken, stored
                // or reported.
                ServiceResponse askResult = GarvoTecHttpUtils.ask(mApiAccount, message);
                if (askResult == null) {
                    return;
                }

                //播报和显示（现在是只有音频指令和TTS文字）
                DeepResponse deepResponse = new DeepResponse();

                Log.d("response", askResult.print());
                CommandData commandData = askResult.getCommandData();
                if (commandData == null) {
                    return;
                }
                deepResponse.setTtsText(commandData.getTtsText());
                List<LinkResource> linkResources = commandData.getLinkResources();
                if (linkResources != null && linkResources.size() != 0) {
                    for (LinkResource linkResource : linkResources) {
                        Music music = new Music(linkResource.getAccessURL(), linkResource.getResName());
                        // The author is taken from the first resource attribute only when the
                        // attribute list is non-empty and its first entry is non-null.
                        if (linkResource.getResAttrs() != null && !linkResource.getResAttrs().isEmpty() && linkResource.getResAttrs().get(0) != null) {
                            CommonAttribute commonAttribute = linkResource.getResAttrs().get(0);
                            music.setAuthor(commonAttribute.getAttrValue());
                        }
                        deepResponse.getmMusicList().add(music);
                    }
                }

                String ttsMsg = deepResponse.getTtsText();
                // Same fallback as askTuringOS: an empty text with music becomes a prompt naming
                // the first track and starts playback.
                if (TextUtils.isEmpty(ttsMsg) && deepResponse.getmMusicList().size() != 0) {
                    ttsMsg = "为您找到 : " + deepResponse.getmMusicList().get(0).getName();
                    deepResponse.setTtsText(ttsMsg);
                    AIAudioManager aiAudioManager = AIAudioManager.getInstance();
                    aiAudioManager.init(mContext,deepResponse.getmMusicList());

                    aiAudioManager.playByIndex(aiAudioManager.mCurrentPlayIndex);
                }

                //播报
                mSpeechSynthesizer.speak(ttsMsg);
                mAppLocalDataSource.insertDeepResponse(deepResponse);
                if (mDeepBrtainAsk!=null){
                    mDeepBrtainAsk.onGarvoTecAsk(deepResponse);
                }

            }
        }.start();
    }

    /**
     * The device and user ids are refreshed from preferences on each start, so requests made after
     * this session use the current stored id.
     */
    public void startRecognizer() {
        mRecognizer.start(fetch);
        mApiAccount.setDeviceId(SharedPreferencesUtils.getCurrentDeviceId(mContext));//用户应该传递其唯一设备Id
        mApiAccount.setUserId(SharedPreferencesUtils.getCurrentDeviceId(mContext));//用户应该传递其唯一userId
    }

    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException.
     */
    public void setAudioResource(Boolean speaking) {
        if (speaking){
            mSpeechSynthesizer.setParam("audio.source", "7");
        }else{
            mSpeechSynthesizer.setParam("audio.source", "0");
        }
    }

    public void stopRecognizer() {
        mRecognizer.stop();
    }
}
