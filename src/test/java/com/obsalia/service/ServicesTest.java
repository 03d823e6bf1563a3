package com.obsalia.service;

import android.app.Application;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMError;
import com.obberex.obsalia.IMusicAidlInterface;
import com.obberex.obsalia.Screens;
import com.obsalia.activity.LoginActivity;
import com.obsalia.entity.KuaidiInfo;
import com.obsalia.instance.DBManager;
import com.obsalia.instance.KuaidiInstance;
import com.obsalia.server.ObsaliaServer;
import com.obsalia.util.Constant;
import com.obsalia.util.StrUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IMService, PlayMusicService, QueryKuaidiService, RecordService: each service's own
 * code, with the IM cloud's kick, the media player and the screen-capture grant as the device's parts.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private ObsaliaServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        Screens.logout();
    }

    @After
    public void tearDown() {
        Screens.logout();
        server.stop();
    }

    /** Being logged in elsewhere ends the session and opens the login as "offline"; other errors don't. */
    @Test
    public void imKickLogsOut() throws Exception {
        Screens.login("13800000000", "123456");
        ServiceController<IMService> im = Robolectric.buildService(IMService.class).create();
        im.get().connectionListener.onDisconnected(EMError.SERVER_NOT_REACHABLE);
        assertTrue(StrUtil.isNotBlank(Constant.TOKEN));
        assertNull(shadowOf(app).getNextStartedActivity());

        im.get().connectionListener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
        assertTrue(StrUtil.isBlank(Constant.TOKEN));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("offline", false));
        assertTrue(shadowOf(im.get()).isStoppedBySelf());
    }

    /** A pause asked before the audio is ready holds; start plays; a new url replaces the audio. */
    @Test
    public void programAudioPlaysPausesAndSwitches() throws Exception {
        String first = ObsaliaServer.root() + "/files/program_1.mp3";
        String second = ObsaliaServer.root() + "/files/program_2.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(60000, 200));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(60000, 200));
        Intent bind = new Intent(app, PlayMusicService.class).putExtra("url", first);
        ServiceController<PlayMusicService> service = Robolectric.buildService(PlayMusicService.class, bind).create();
        IMusicAidlInterface music = IMusicAidlInterface.Stub.asInterface(service.get().onBind(bind));
        music.pause();
        Screens.settle(400);
        assertFalse(music.isPlaying());
        music.start();
        assertTrue(music.isPlaying());
        assertFalse(music.setMusicUrl(first));
        assertTrue(music.setMusicUrl(second));
        Screens.settle(400);
        assertTrue(music.isPlaying());
        service.destroy();
    }

    /** The courier list comes from the server into the database and KuaidiInstance; then the database copy is used. */
    @Test
    public void courierListIsCachedThenReadFromTheDatabase() throws Exception {
        int companies = server.data.table("express_companies").size();

        List<KuaidiInfo> stored = courierListStoredOnANewDatabaseManager();
        assertEquals(companies, stored.size());
        assertEquals(companies, items(KuaidiInstance.getInstance().getmList()));
        KuaidiInfo first = KuaidiInstance.getInstance().getmList().get(0);
        assertEquals(-1, first.getCurrentType());

        JSONObject added = new JSONObject();
        added.put("eId", 99);
        added.put("eCode", "jd");
        added.put("eName", "京东快递");
        server.data.table("express_companies").add(added);
        Robolectric.buildService(QueryKuaidiService.class, new Intent(app, QueryKuaidiService.class)).create().startCommand(0, 2);
        Screens.settle(1000);
        assertEquals(companies, items(KuaidiInstance.getInstance().getmList()));
    }

    /** The courier list stored at one start of the app is still in the database at the next start. */
    @Test
    public void storedCourierListOutlivesTheNextStart() throws Exception {
        courierListStoredOnANewDatabaseManager();
        // the next start makes a new DBManager on the same database
        newDatabaseManager();
        assertEquals(server.data.table("express_companies").size(), DBManager.getInstance(app).queryKuaidiList().size());
    }

    /** Starts the courier service on a new DBManager and waits (up to 5 s) for the list it stores. */
    private List<KuaidiInfo> courierListStoredOnANewDatabaseManager() throws Exception {
        newDatabaseManager();
        Robolectric.buildService(QueryKuaidiService.class, new Intent(app, QueryKuaidiService.class)).create().startCommand(0, 1);
        List<KuaidiInfo> stored = null;
        for (int i = 0; i < 50 && (stored == null || stored.isEmpty()); i++) {
            Screens.settle(100);
            stored = DBManager.getInstance(app).queryKuaidiList();
        }
        return stored;
    }

    private static void newDatabaseManager() throws Exception {
        Field instance = DBManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static int items(List<KuaidiInfo> list) {
        int items = 0;
        for (KuaidiInfo info : list) {
            items += info.getCurrentType() == 1 ? 1 : 0;
        }
        return items;
    }

    /** Recording needs the capture grant, runs once at a time into an MP4 under the AR video folder, and stops. */
    @Test
    public void screenRecordingStartsOnceAndStops() {
        // Mounted storage at the folder Constant fixed once per process (the JVM here).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageDirectory(new File(Constant.AR_VIDEO).getParentFile().getParentFile().toPath());
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class).create();
        RecordService record = ((RecordService.RecordBinder) service.get().onBind(new Intent())).getRecordService();
        assertFalse(record.startRecord());

        IMediaProjection grant = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        MediaProjection projection = new MediaProjection(app, grant);
        // Robolectric applies Android 14's callback rule, which the app's targetSdk 28 is exempt from.
        projection.registerCallback(new MediaProjection.Callback() {
        }, null);
        record.setMediaProject(projection);
        record.setConfig(1080, 1920, 480);
        assertTrue(record.startRecord());
        assertTrue(record.isRunning());
        assertFalse(record.startRecord());
        assertTrue(record.getVideoPath().startsWith(Constant.AR_VIDEO + "/"));
        assertTrue(record.getVideoPath().endsWith(".mp4"));
        assertTrue(record.stopRecord());
        assertFalse(record.isRunning());
        assertFalse(record.stopRecord());
    }
}
