package com.elvelor.shadowmaker;

import android.app.Application;
import android.graphics.drawable.Drawable;

import com.elvelor.shadowmaker.Config.CacheData;
import com.elvelor.shadowmaker.Config.Config;
import com.elvelor.shadowmaker.Config.Constants;
import com.elvelor.shadowmaker.Config.SystemConfig;
import com.elvelor.shadowmaker.entity.AppIconEntity;
import com.elvelor.shadowmaker.entity.AppInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MakerApplicationTest {

    @Test
    public void runsAsTheApplicationWithConfigCacheDataAndSystemConfigInitialised() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MakerApplication);
        assertEquals("com.yizhi.ftd", SystemConfig.getInstance().getPackageName());
        assertEquals("huawei_wxsk2", SystemConfig.getInstance().getChannelName());
        assertTrue(new File(Constants.DOWNLOAD_PATH).isDirectory());
        assertEquals(app.getString(R.string.setting_app_icon8_info), CacheData.getInstance().getAppIconInfo().get(7).name);
    }

    @Test
    public void anIconNamedInTheOrderListIsUsedUpAndEachIconShowsItsOwnPicture() {
        Application app = RuntimeEnvironment.getApplication();
        Config.getInstance().putOrderAppList(Collections.singletonList(new AppInfoEntity("imei", "com.tencent.mm",
                app.getString(R.string.setting_app_icon2_info), 2, "2024-01-01")));
        List<AppIconEntity> icons = CacheData.getInstance().getAppIconInfo();
        assertEquals(8, icons.size());
        assertFalse(icons.get(0).invalid);
        assertTrue(icons.get(1).invalid);

        Set<Drawable.ConstantState> pictures = new HashSet<>();
        for (int index = 1; index <= 8; index++) {
            pictures.add(CacheData.getInstance().getDrawableByIndex(index, false, app).getConstantState());
            pictures.add(CacheData.getInstance().getDrawableByIndex(index, true, app).getConstantState());
        }
        assertEquals(16, pictures.size());
    }
}
