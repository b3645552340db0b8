/*
 * Drives the personal plan routes over HTTP through the call and ok helpers, and reaches the plan
 * service, worklog service and event recorder directly. Each test acts as its own user, so plans
 * saved by other tests stay out of its lists. Plans are created through the save route with times
 * as "yyyy-MM-dd HH:mm" text. They are found again by name in the day list rather than by id, and
 * their status and percent are read back from it.
 */
package cn.nortalin.commons.app;

import cn.nortalin.commons.schedule.commons.BaseItemPlanAllocation;
import cn.nortalin.commons.schedule.commons.valueobject.Status;
import cn.nortalin.commons.schedule.works.application.PlanAllocationAppService;
import cn.nortalin.commons.schedule.works.application.dto.PlanAllocationDto;
import cn.nortalin.commons.schedule.works.application.query.PlanAllocationQuery;
import cn.nortalin.commons.schedule.works.domain.entity.Worklog;
import cn.nortalin.commons.schedule.works.domain.service.WorklogService;
import cn.nortalin.commons.schedule.works.event.PlanAllocationEvent;

import com.fasterxml.jackson.databind.JsonNode;
import com.goldgov.framework.cp.core.dto.UserDTO;
import com.goldgov.nortalin.base.core.entity.valueobject.Creator;
import com.goldgov.nortalin.base.core.entity.valueobject.Modifier;
import com.goldgov.nortalin.base.core.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

/** Personal plans over HTTP, the plan API and plan events. */
class WorksTest extends ServiceTestSupport {

    /**
     * Prefix of every route called here.
     */
    private static final String BASE = "/planAllocation/personal";

    @Autowired
    private PlanAllocationAppService planService;
    /**
     * Reads worklogs straight from the domain service to check what logging and deleting stored.
     */
    @Autowired
    private WorklogService worklogService;
    /**
     * Gives the plan events published for a plan id, earliest first.
     */
    @Autowired
    private PlanEventRecorder recorder;

    @Test
    void dayListGivesTheUsersPlansOfTheDayPagedAndByTimeRange() {
        // Today's date, since the day list with no planDay is expected to show only the plan that
        // covers today.
        String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        save("works-day", null, "today", today + " 00:00", today + " 23:59", null);
        // Three plans fall on the target day, one of them starting the day before and ending the
        // day after; the next-day plan and another user's plan on that day must stay out of its
        // results.
        save("works-day", null, "morning", "2031-05-05 09:00", "2031-05-05 12:00", null);
        save("works-day", null, "afternoon", "2031-05-05 13:00", "2031-05-05 18:00", null);
        save("works-day", null, "three days", "2031-05-04 09:00", "2031-05-06 18:00", null);
        save("works-day", null, "next day", "2031-05-06 09:00", "2031-05-06 12:00", null);
        save("works-day-other", null, "not mine", "2031-05-05 09:00", "2031-05-05 12:00", null);

        // Page size 2 sorted by start time: the three matching plans give totalCount 3, and the
        // first page holds the two earliest starts, which are the multi-day plan (it starts the
        // day before) and then the morning one.
        ResponseEntity<JsonNode> page = call(GET, BASE + "/list/day?planDay=2031-05-05&pageSize=2&sortBy=planStartTime", "works-day", null);
        assertThat(page.getBody().get("page").get("totalCount").asInt()).isEqualTo(3);
        assertThat(names(page.getBody().get("data"))).containsExactly("three days", "morning");
        // Page 2 holds the one remaining plan.
        assertThat(names(day("works-day", "planDay=2031-05-05&currentPage=2&pageSize=2&sortBy=planStartTime"))).containsExactly("afternoon");
        // With no parameters the list covers today, so none of the future plans show.
        assertThat(names(day("works-day", ""))).containsExactly("today");

        // A range equal to the afternoon plan's own start and end selects it and not the morning
        // plan; the range is two times joined by a comma.
        JsonNode afternoon = day("works-day", "planDay=2031-05-05&planTimeRange=2031-05-05 13:00,2031-05-05 18:00");
        assertThat(names(afternoon)).containsExactly("afternoon");
        // Times come back in the same minute format they were sent in.
        assertThat(afternoon.get(0).get("planStartTime").asText()).isEqualTo("2031-05-05 13:00");
        assertThat(afternoon.get(0).get("status").asText()).isEqualTo("ToDo");
        assertThat(afternoon.get(0).get("percentFormat").asText()).isEqualTo("0%");
    }

    @Test
    void statusFiltersSelectToDoInProgressAndDone() {
        save("works-status", null, "todo", "2031-05-10 09:00", "2031-05-10 10:00", null);
        save("works-status", null, "started", "2031-05-10 10:00", "2031-05-10 11:00", "50%");
        save("works-status", null, "finished", "2031-05-10 11:00", "2031-05-10 12:00", "100%");

        assertThat(names(day("works-status", "planDay=2031-05-10&status=ToDo"))).containsExactly("todo");
        assertThat(names(day("works-status", "planDay=2031-05-10&status=InProgress"))).containsExactly("started");
        assertThat(names(day("works-status", "planDay=2031-05-10&status=Done"))).containsExactly("finished");
    }

    @Test
    void monthViewHasADayEachWithShowNumPlansMoreAndCounts() {
        // Three plans on the tenth day, one of each status, and one plan that starts on the
        // month's last day and ends in the next month.
        save("works-month", null, "a", "2031-06-10 09:00", "2031-06-10 10:00", null);
        save("works-month", null, "b", "2031-06-10 10:00", "2031-06-10 11:00", "50%");
        save("works-month", null, "c", "2031-06-10 11:00", "2031-06-10 12:00", "100%");
        save("works-month", null, "into july", "2031-06-30 09:00", "2031-07-01 18:00", null);

        // showNum caps the items listed per day; the answer has one entry per day of the month, 30
        // here, in day order.
        JsonNode month = ok(GET, BASE + "/list/month?month=2031-06&showNum=2", "works-month", null);
        assertThat(month).hasSize(30);
        JsonNode tenth = month.get(9);
        assertThat(tenth.get("day").asText()).isEqualTo("2031-06-10");
        // Three plans with showNum 2 give two items and more = 3 - 2 = 1, while the status counts
        // still cover all three.
        assertThat(tenth.get("items")).hasSize(2);
        assertThat(tenth.get("more").asInt()).isEqualTo(1);
        assertThat(tenth.get("status").toString()).contains("\"ToDo\":1", "\"InProgress\":1", "\"Done\":1");
        // The plan running into the next month is listed on the last day of this one.
        assertThat(names(month.get(29).get("items"))).containsExactly("into july");
        // Days without plans still appear, with an empty item list.
        assertThat(month.get(0).get("items")).isEmpty();

        // With showNum 3 every plan of the day fits, so more drops to 0.
        tenth = ok(GET, BASE + "/list/month?month=2031-06&showNum=3", "works-month", null).get(9);
        assertThat(tenth.get("items")).hasSize(3);
        assertThat(tenth.get("more").asInt()).isEqualTo(0);

        String thisMonth = DateUtils.formatDate(new Date(), "yyyy-MM");
        // An empty month falls back to the current one, whose first entry is its first day.
        assertThat(ok(GET, BASE + "/list/month?month=&showNum=2", "works-month", null).get(0).get("day").asText()).isEqualTo(thisMonth + "-01");
    }

    @Test
    void onlyTheAuthorUpdatesAPlanAndPercentSetsProgress() {
        // Creates the plan, then updates it through the same save route by passing its id.
        String id = save("works-save", null, "draft", "2031-07-01 09:00", "2031-07-01 12:00", null);

        save("works-save", id, "half", "2031-07-01 09:00", "2031-07-01 12:00", "50%");
        JsonNode plan = find("works-save", "2031-07-01", "half");
        // Updating with 50% moves it to InProgress.
        assertThat(plan.get("status").asText()).isEqualTo("InProgress");
        assertThat(plan.get("percentFormat").asText()).isEqualTo("50%");

        // Another user saving with the same id gets an error status, and the plan keeps its name.
        assertThat(call(POST, BASE + "/save", "works-save-other", body(id, "stolen", null, null, null)).getStatusCode().isError()).isTrue();
        assertThat(find("works-save", "2031-07-01", "half")).isNotNull();

        // The author saving with 100% finishes it.
        save("works-save", id, "whole", "2031-07-01 09:00", "2031-07-01 12:00", "100%");
        assertThat(find("works-save", "2031-07-01", "whole").get("status").asText()).isEqualTo("Done");
    }

    @Test
    void malformedPercentAndHalfTimeRangeAreRefused() {
        String id = save("works-refused", null, "plan", "2031-07-02 09:00", "2031-07-02 12:00", null);

        // The percent "half" is refused, and the error message carries the percent-format text.
        refused(call(POST, BASE + "/save", "works-refused", body(id, "plan", null, null, "half")), "百分比格式错误");
        // A planTimeRange with one time and no comma is refused, and the message names the
        // parameter.
        refused(call(GET, BASE + "/list/day?planTimeRange=2031-07-02 09:00", "works-refused", null), "planTimeRange");
    }

    @Test
    void onlyTheAuthorDeletesPlansAndTheirWorklogsGoToo() {
        String id = save("works-delete", null, "to delete", "2031-07-03 09:00", "2031-07-03 12:00", null);
        // Logs work first so the plan has a worklog that deleting must take with it.
        ok(POST, BASE + "/logging/update", "works-delete", log(id, "InProgress", 60, null, null));

        // Another user's delete fails and the plan is still listed.
        assertThat(call(DELETE, BASE + "/delete?ids=" + id, "works-delete-other", null).getStatusCode().isError()).isTrue();
        assertThat(find("works-delete", "2031-07-03", "to delete")).isNotNull();

        ok(DELETE, BASE + "/delete?ids=" + id, "works-delete", null);
        // After the author's delete the name lookup finds nothing and no worklog remains for the
        // id.
        assertThat(find("works-delete", "2031-07-03", "to delete")).isNull();
        assertThat(worklogService.getWorklogByPlanAllocationId(id)).isEmpty();
    }

    @Test
    void loggingKeepsOneWorklogAndThePlanFollows() {
        String id = save("works-log", null, "logged", "2031-07-04 09:00", "2031-07-04 18:00", null);

        // Logging InProgress with an actual start moves the plan to InProgress at 50% and copies
        // the start time and logged seconds onto it.
        ok(POST, BASE + "/logging/update", "works-log", log(id, "InProgress", 600, "2031-07-04 09:30", null));
        JsonNode plan = find("works-log", "2031-07-04", "logged");
        assertThat(plan.get("status").asText()).isEqualTo("InProgress");
        assertThat(plan.get("percentFormat").asText()).isEqualTo("50%");
        assertThat(plan.get("actualStartTime").asText()).isEqualTo("2031-07-04 09:30");
        assertThat(plan.get("actualTimeSeconds").asInt()).isEqualTo(600);

        // Logging Done sets 100% and the end time; the plan's seconds become 1800, not 600 + 1800
        // = 2400, so the new log replaces the earlier total.
        ok(POST, BASE + "/logging/update", "works-log", log(id, "Done", 1800, null, "2031-07-04 17:00"));
        plan = find("works-log", "2031-07-04", "logged");
        assertThat(plan.get("status").asText()).isEqualTo("Done");
        assertThat(plan.get("percentFormat").asText()).isEqualTo("100%");
        assertThat(plan.get("actualEndTime").asText()).isEqualTo("2031-07-04 17:00");
        assertThat(plan.get("actualTimeSeconds").asInt()).isEqualTo(1800);
        // Still exactly one worklog for the plan, now holding the second log's 1800 seconds.
        List<Worklog> worklogs = worklogService.getWorklogByPlanAllocationId(id);
        assertThat(worklogs).hasSize(1);
        assertThat(worklogs.get(0).getLogSeconds()).isEqualTo(1800);

        // Another user's log is refused and the plan stays Done.
        assertThat(call(POST, BASE + "/logging/update", "works-log-other", log(id, "ToDo", 1, null, null)).getStatusCode().isError()).isTrue();
        assertThat(find("works-log", "2031-07-04", "logged").get("status").asText()).isEqualTo("Done");
    }

    @Test
    void planApiCreatesAPlanItemsPlanOnceAndMovesItThrough() {
        // Plan item spanning three days, authored by the same user as the creator below.
        BaseItemPlanAllocation item = new BaseItemPlanAllocation();
        item.setName("first");
        item.setPlanStartTime(DateUtils.parseDateStr("2031-09-01 09:00", "yyyy-MM-dd HH:mm"));
        item.setPlanEndTime(DateUtils.parseDateStr("2031-09-03 18:00", "yyyy-MM-dd HH:mm"));
        item.setAuthor(new UserDTO("works-api", "Api"));
        Creator creator = new Creator("works-api", "Api", "org-1", null);
        // Saving twice for the same item id and type must leave one plan, renamed by the second
        // call.
        planService.saveOrUpdatePlanInfoByPlanItem("api-item", "task", item, creator);
        item.setName("second");
        planService.saveOrUpdatePlanInfoByPlanItem("api-item", "task", item, creator);

        PlanAllocationQuery query = new PlanAllocationQuery();
        query.setPlanItemType("task");
        query.setPlanItemId("api-item");
        List<PlanAllocationDto> plans = planService.listPlan(query, null);
        assertThat(plans).extracting(PlanAllocationDto::getName).containsExactly("second");
        String id = plans.get(0).getId();
        // The plan id is the item type, '@' and the item id.
        assertThat(id).isEqualTo("task@api-item");
        assertThat(planService.getPlan(id).getName()).isEqualTo("second");

        Modifier modifier = new Modifier("works-api", "Api", "org-1", null);
        // Opening sets 50% and an actual start; a second open on a started plan throws.
        planService.openPlan(id, null, modifier, true);
        assertThat(planService.getPlan(id).getPercentFormat()).isEqualTo("50%");
        assertThat(planService.getPlan(id).getActualStartTime()).isNotNull();
        assertThatThrownBy(() -> planService.openPlan(id, null, modifier, true)).hasMessageContaining("计划已开始");

        // Setting 80% with 300 seconds keeps the plan InProgress and stores the seconds.
        planService.updatePercent(id, "80%", 300, modifier, true);
        assertThat(planService.getPlan(id).getStatus()).isEqualTo(Status.InProgress);
        assertThat(planService.getPlan(id).getActualTimeSeconds()).isEqualTo(300);
        // Finishing moves it to Done.
        planService.finishPlan(id, 900, modifier, true);
        assertThat(planService.getPlan(id).getStatus()).isEqualTo(Status.Done);

        // The per-day listing has one key per day the plan spans, three here in order, each
        // listing only this plan.
        Map<Date, List<PlanAllocationDto>> days = planService.listPlanInDay(query);
        assertThat(days.keySet()).extracting(d -> DateUtils.formatDate(d, "yyyy-MM-dd"))
                .containsExactly("2031-09-01", "2031-09-02", "2031-09-03");
        assertThat(days.values()).allSatisfy(list -> assertThat(list).extracting(PlanAllocationDto::getId).containsExactly(id));
    }

    @Test
    void finishedPlansAndLoggedWorkPublishPlanEvents() {
        // Saving a plan publishes no event for it.
        String id = save("works-events", null, "evented", "2031-07-05 09:00", "2031-07-05 12:00", null);
        assertThat(recorder.of(id)).isEmpty();

        // One logging call publishes one update event whose data object carries the plan's new
        // status.
        ok(POST, BASE + "/logging/update", "works-events", log(id, "InProgress", 60, null, null));
        assertThat(recorder.of(id)).hasSize(1);
        PlanAllocationEvent event = recorder.of(id).get(0);
        assertThat(event.getModuleName()).isEqualTo("计划工作事件");
        assertThat(event.getActionName()).isEqualTo("update");
        assertThat(event.getDataObject().getStatus()).isEqualTo(Status.InProgress);

        // Finishing through the service publishes a second event, now with Done.
        planService.finishPlan(id, 120, new Modifier("works-events", "Events", "org-1", null), true);
        assertThat(recorder.of(id)).hasSize(2);
        assertThat(recorder.of(id).get(1).getDataObject().getStatus()).isEqualTo(Status.Done);
    }

    /** Creates (id null) or updates a plan as the user; gives its id. */
    private String save(String user, String id, String name, String start, String end, String percent) {
        ok(POST, BASE + "/save", user, body(id, name, start, end, percent));
        // A new plan's id is unknown to the caller, so it is found by name among the plans of its
        // start day, the first 10 characters of the start text; names must be unique per user and
        // day for this to pick the right plan.
        return id != null ? id : find(user, start.substring(0, 10), name).get("id").asText();
    }

    /**
     * Null arguments are still put, so the JSON carries explicit nulls for fields not given.
     */
    private Map<String, Object> body(String id, String name, String start, String end, String percent) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("name", name);
        body.put("planStartTime", start);
        body.put("planEndTime", end);
        body.put("percentFormat", percent);
        return body;
    }

    /**
     * Body for the logging route with a fixed log text; null times are sent as nulls.
     */
    private Map<String, Object> log(String planId, String status, int seconds, String start, String end) {
        Map<String, Object> body = new HashMap<>();
        body.put("planAllocationId", planId);
        body.put("status", status);
        body.put("logSeconds", seconds);
        body.put("logBody", "worked");
        body.put("actualStartTime", start);
        body.put("actualEndTime", end);
        return body;
    }

    /**
     * Query text goes after the '?' as is; an empty string lists with the route's defaults.
     */
    private JsonNode day(String user, String query) {
        return ok(GET, BASE + "/list/day?" + query, user, null);
    }

    /**
     * Page size 100 so one page holds all of a test's plans for the day; gives null when no plan
     * has the name, which tests use to check deletion.
     */
    private JsonNode find(String user, String day, String name) {
        for (JsonNode plan : day(user, "pageSize=100&planDay=" + day)) {
            if (plan.get("name").asText().equals(name)) {
                return plan;
            }
        }
        return null;
    }

    /**
     * Names in response order.
     */
    private static List<String> names(JsonNode plans) {
        List<String> names = new ArrayList<>();
        plans.forEach(plan -> names.add(plan.get("name").asText()));
        return names;
    }

    /**
     * Asserts an error status, showing the body if not, and that the message field contains the
     * given text.
     */
    private static void refused(ResponseEntity<JsonNode> response, String message) {
        assertThat(response.getStatusCode().isError()).as("%s", response.getBody()).isTrue();
        assertThat(response.getBody().get("message").asText()).contains(message);
    }
}
