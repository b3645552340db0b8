/*
 * Checks serial-number generation through SysSerialNumberAppService, using SysSerialNumberService
 * to read the stored record and to change it directly. Each test registers its own module with
 * createTemplateIfNotExisted, giving a prefix and a starting serial. It then draws numbers with
 * generateSerialNumber or the date-pattern variant and compares them with the stored record.
 */
package cn.nortalin.commons.app;

import cn.nortalin.commons.serialnumber.application.SysSerialNumberAppService;
import cn.nortalin.commons.serialnumber.application.exception.ModuleExistedException;
import cn.nortalin.commons.serialnumber.application.exception.ModuleNotExistedException;
import cn.nortalin.commons.serialnumber.domian.entity.SystemSerialNumber;
import cn.nortalin.commons.serialnumber.domian.service.SysSerialNumberService;

import com.goldgov.nortalin.base.core.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/** Serial numbers. */
class SerialNumberTest extends ServiceTestSupport {

    @Autowired
    private SysSerialNumberAppService appService;
    @Autowired
    private SysSerialNumberService service;

    @Test
    void serialsArePaddedConsecutiveAndStored() throws Exception {
        String id = appService.createTemplateIfNotExisted("s1_seq", "T", "0000", null, true);

        // Starting from "0000", each call adds one and keeps the four-digit width, giving T0001
        // and then T0002.
        assertThat(appService.generateSerialNumber("s1_seq")).isEqualTo("T0001");
        assertThat(appService.generateSerialNumber("s1_seq")).isEqualTo("T0002");
        SystemSerialNumber stored = service.get(id);
        // The stored maxSerial is the last serial without its prefix.
        assertThat(stored.getMaxSerial()).isEqualTo("0002");
        assertThat(stored.getLastGenerateDate()).isNotNull();
        // fc_task is not created here, yet it already yields T plus four digits, the same form as
        // the task numbers in the flowchart tests.
        assertThat(appService.generateSerialNumber("fc_task")).matches("T\\d{4}");
    }

    @Test
    void withoutAutoIncrementTheSerialStays() throws Exception {
        appService.createTemplateIfNotExisted("s1_fixed", "F-", "007", 3, false);

        // With auto-increment off, the starting serial 007 is returned unchanged on every call.
        assertThat(appService.generateSerialNumber("s1_fixed")).isEqualTo("F-007");
        assertThat(appService.generateSerialNumber("s1_fixed")).isEqualTo("F-007");
    }

    @Test
    void saveAsTemplateRestartsAModule() throws Exception {
        String id = appService.createTemplateIfNotExisted("s1_save", "A", "00", null, true);
        appService.generateSerialNumber("s1_save");

        // saveAsTemplate resets an existing module's prefix and serial and returns the module's
        // existing id. After B/100, the next number is B101.
        assertThat(appService.saveAsTemplate("s1_save", "B", "100", true)).isEqualTo(id);
        assertThat(appService.generateSerialNumber("s1_save")).isEqualTo("B101");
    }

    @Test
    void knownAndUnknownModulesAreRefused() throws Exception {
        appService.createTemplateIfNotExisted("s1_twice", "T", "0", null, true);

        // Creating the same module twice throws ModuleExistedException. Saving an unknown module
        // throws ModuleNotExistedException, and generating for one fails with a message that names
        // it.
        assertThatThrownBy(() -> appService.createTemplateIfNotExisted("s1_twice", "T", "0", null, true))
                .isInstanceOf(ModuleExistedException.class);
        assertThatThrownBy(() -> appService.saveAsTemplate("s1_none", "T", "0", true))
                .isInstanceOf(ModuleNotExistedException.class);
        assertThatThrownBy(() -> appService.generateSerialNumber("s1_none")).hasMessageContaining("s1_none");
    }

    @Test
    void dateBasedNumberingRestartsInANewPeriod() throws Exception {
        String id = appService.createTemplateIfNotExisted("s1_date", "D", "0000", null, true);
        SystemSerialNumber module = service.get(id);
        // The record is set back to serial 0005, last generated a month ago, so the next yyyyMM
        // call falls into a new period.
        module.setMaxSerial("0005");
        module.setLastGenerateDate(DateUtils.getDate(new Date(), Calendar.MONTH, -1));
        service.update(module);

        String month = DateUtils.formatDate(new Date(), "yyyyMM");
        // In the new period the count restarts at 0001, placed after the prefix and the current
        // month.
        assertThat(appService.generateSerialNumberByDatePattern("s1_date", "yyyyMM", true)).isEqualTo("D" + month + "0001");
        // The previous period's max, 0005, is kept as preMaxNum.
        assertThat(service.get(id).getPreMaxNum()).isEqualTo("0005");
        // A second call in the same period continues from 0001 to 0002.
        assertThat(appService.generateSerialNumberByDatePattern("s1_date", "yyyyMM", true)).isEqualTo("D" + month + "0002");
    }

    @Test
    void concurrentCallersNeverShareASerial() throws Exception {
        appService.createTemplateIfNotExisted("s1_race", "R", "0000", null, true);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // Forty calls are shared among four threads, all drawing from the same module.
        List<Future<String>> futures = IntStream.range(0, 40)
                .mapToObj(i -> pool.submit(() -> appService.generateSerialNumber("s1_race")))
                .collect(Collectors.toList());
        Set<String> serials = ConcurrentHashMap.newKeySet();
        for (Future<String> future : futures) {
            serials.add(future.get());
        }
        pool.shutdown();
        pool.awaitTermination(10, TimeUnit.SECONDS);

        // Forty distinct values, including R0001 and R0040, show that no two callers received the
        // same number.
        assertThat(serials).hasSize(40).contains("R0001", "R0040");
    }
}
