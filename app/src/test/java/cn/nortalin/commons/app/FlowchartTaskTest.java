/*
 * Exercises the gantt task endpoints under /m/task over HTTP as user "ft". Each test works in its
 * own project id, so the shared database and the service's cached charts keep the tests apart. The
 * helpers create tasks through the save endpoint, list a project's tasks keyed by id, and cut a
 * full task id down to the task number that parentNo and prevRelateNo expect. Two tests reach the
 * static flowcharts map of TaskCustomAppServiceImpl by reflection and drop a project's cached
 * chart, so the next call has to rebuild it from the database.
 */
package cn.nortalin.commons.app;

import cn.nortalin.commons.flowchat.core.Flowchart;
import cn.nortalin.commons.flowchat.task.application.impl.TaskCustomAppServiceImpl;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

/** Tasks in the project's gantt flowchart, over HTTP. */
class FlowchartTaskTest extends ServiceTestSupport {

    /**
     * Its getChanges() list is checked against entries of the form "CREATE id", "MODIFY id" and
     * "REMOVE id".
     */
    @Autowired
    private TaskChangeRecorder recorder;
    /**
     * Called directly rather than over HTTP, so the concurrency test can collect the Flowchart
     * objects it returns.
     */
    @Autowired
    private TaskCustomAppServiceImpl taskAppService;

    @Test
    void tasksAreCreatedUpdatedAndRemoved() {
        // Task ids come back as the project id, '@', then T and four digits. b is created with no
        // dates to see which defaults the service fills in.
        String a = create("1@FT-crud", "a", null, null, "2031-03-02", "2031-03-05");
        String b = create("1@FT-crud", "b", null, null, null, null);
        assertThat(a).matches("1@FT-crud@T\\d{4}");

        JsonNode tree = ok(GET, "/m/task/tree?projectId=1@FT-crud", "ft", null);
        // b was created after a, so its taskSort is one higher: top-level siblings get consecutive
        // sort numbers in creation order.
        assertThat(tree.get(1).get("taskSort").asInt()).isEqualTo(tree.get(0).get("taskSort").asInt() + 1);
        Map<String, JsonNode> tasks = tasks("1@FT-crud");
        // taskNo is the part after the last '@', the same value no() derives from an id.
        assertThat(tasks.get(b).get("taskNo").asText()).isEqualTo(b.substring(b.lastIndexOf('@') + 1));
        assertThat(tasks.get(b).get("taskStatus").asText()).isEqualTo("ToDo");
        // An undated task still gets a plan start at midnight, plus a plan finish that differs
        // from the start.
        assertThat(tasks.get(b).get("planStartTime").asText()).endsWith("00:00:00").isNotEqualTo(tasks.get(b).get("planFinishTime").asText());

        // Three partial saves follow; each map names only the fields to change. The asserts below
        // show that the third save, which lacks completePercent, leaves 0.5 in place and that the
        // task now reads InProgress.
        save(Map.of("id", a, "summary", "a2", "planStartTime", "2031-03-03", "planFinishTime", "2031-03-09", "ext1", "x"));
        save(Map.of("id", a, "completePercent", 0.5));
        save(Map.of("id", a, "actualStartTime", "2031-03-04"));
        // Dates sent as yyyy-MM-dd come back from get as yyyy-MM-dd HH:mm:ss at midnight.
        JsonNode changed = ok(GET, "/m/task/get?id=" + a, "ft", null);
        assertThat(changed.get("summary").asText()).isEqualTo("a2");
        assertThat(changed.get("planStartTime").asText()).isEqualTo("2031-03-03 00:00:00");
        assertThat(changed.get("planFinishTime").asText()).isEqualTo("2031-03-09 00:00:00");
        assertThat(changed.get("completePercent").asDouble()).as("a save without percent keeps it").isEqualTo(0.5);
        assertThat(changed.get("taskStatus").asText()).isEqualTo("InProgress");
        assertThat(changed.get("actualStartTime").asText()).isEqualTo("2031-03-04 00:00:00");

        // Removing b by id leaves a as the project's only task.
        ok(DELETE, "/m/task/remove?ids=" + b, "ft", null);
        assertThat(tasks("1@FT-crud")).containsOnlyKeys(a);
    }

    @Test
    void treeAndSubTasksGiveTheHierarchyInSortOrder() {
        // Two top-level tasks are created, then two children of top1 whose dates lie after top1's
        // own 04-01..04-02.
        String top1 = create("1@FT-tree", "top1", null, null, "2031-04-01", "2031-04-02");
        String top2 = create("1@FT-tree", "top2", null, null, "2031-04-01", "2031-04-02");
        String child1 = create("1@FT-tree", "child1", no(top1), null, "2031-04-03", "2031-04-04");
        create("1@FT-tree", "child2", no(top1), null, "2031-04-05", "2031-04-06");

        JsonNode tree = ok(GET, "/m/task/tree?projectId=1@FT-tree", "ft", null);
        assertThat(summaries(tree)).containsExactly("top1", "top2");
        assertThat(summaries(tree.get(0).get("subTasks"))).containsExactly("child1", "child2");
        assertThat(tree.get(1).get("taskId").asText()).isEqualTo(top2);
        // The tree view writes times with a 'T' separator, unlike list and get. top1's plan start
        // now reads 04-03, its first child's start, not the 04-01 it was created with.
        assertThat(tree.get(0).get("planStartTime").asText()).startsWith("2031-04-03T00:00:00");

        // With parentNo, subTask lists that parent's children in sort order; without it, as on the
        // next line, it lists the top level.
        assertThat(summaries(ok(GET, "/m/task/subTask?projectId=1@FT-tree&parentNo=" + no(top1), "ft", null))).containsExactly("child1", "child2");
        assertThat(summaries(ok(GET, "/m/task/subTask?projectId=1@FT-tree", "ft", null))).containsExactly("top1", "top2");
        assertThat(tasks("1@FT-tree").get(child1).get("parentNo").asText()).isEqualTo(no(top1));
    }

    @Test
    void sortSwapsTwoSiblingsAndRefusesTasksOfDifferentParents() {
        String first = create("1@FT-sort", "first", null, null, "2031-05-01", "2031-05-02");
        String second = create("1@FT-sort", "second", null, null, "2031-05-01", "2031-05-02");
        String third = create("1@FT-sort", "third", null, null, "2031-05-01", "2031-05-02");
        String child = create("1@FT-sort", "child", no(third), null, "2031-05-03", "2031-05-04");

        // Sorting first onto third swaps those two siblings, while second stays in the middle.
        ok(GET, "/m/task/sort?originId=" + first + "&targetId=" + third, "ft", null);
        assertThat(summaries(ok(GET, "/m/task/subTask?projectId=1@FT-sort", "ft", null))).containsExactly("third", "second", "first");
        // prevSortNo holds the number of the sibling just before a task in sort order. The task
        // now first, third, has none, which comes back as JSON null.
        assertThat(tasks("1@FT-sort").get(first).get("prevSortNo").asText()).isEqualTo(no(second));
        assertThat(tasks("1@FT-sort").get(third).get("prevSortNo").isNull()).isTrue();

        // child sits under third while second is top-level, so this sort is refused with status
        // 500 and a message stating the same-parent rule.
        ResponseEntity<JsonNode> refused = call(GET, "/m/task/sort?originId=" + child + "&targetId=" + second, "ft", null);
        assertThat(refused.getStatusCodeValue()).isEqualTo(500);
        assertThat(refused.getBody().get("message").asText()).contains("同一个父任务");
    }

    @Test
    void activityListGivesTheProjectsActivitiesAsOptions() {
        // Only the ACTIVITY task is offered as an option; the WORKTASK in the same project is left
        // out. Each option's value is the task number, not the full id.
        String activity = create("1@FT-act", "act", null, null, "2031-06-01", "2031-06-02", "ACTIVITY");
        create("1@FT-act", "work", null, null, "2031-06-01", "2031-06-02");

        JsonNode options = ok(GET, "/m/task/activity/list?code=1@FT-act", "ft", null);
        assertThat(options).hasSize(1);
        assertThat(options.get(0).get("label").asText()).isEqualTo("act");
        assertThat(options.get(0).get("value").asText()).isEqualTo(no(activity));
    }

    @Test
    void taskItemsAreSavedReadListedAndRemoved() {
        // Items are kept under an itemCode rather than a project id, and get, list and remove all
        // take that code as well.
        ok(POST, "/m/task/item/save", "ft", Map.of("itemCode", "items", "summary", "item one", "planStartTime", "2031-07-01"));
        JsonNode item = ok(GET, "/m/task/item/list?itemCode=items", "ft", null).get(0);
        String itemId = item.get("itemId").asText();
        assertThat(item.get("planStartTime").asText()).isEqualTo("2031-07-01 00:00:00");

        // Saving with the existing itemId updates that item's summary instead of adding a second
        // item.
        ok(POST, "/m/task/item/save", "ft", Map.of("itemCode", "items", "itemId", itemId, "summary", "item two"));
        assertThat(ok(GET, "/m/task/item/get?itemCode=items&itemId=" + itemId, "ft", null).get("summary").asText()).isEqualTo("item two");
        assertThat(ok(GET, "/m/task/item/list?itemCode=items&id=" + itemId, "ft", null)).hasSize(1);

        ok(DELETE, "/m/task/item/remove?itemCode=items&itemIds=" + itemId, "ft", null);
        // The same id-filtered list that found the item before removal now returns nothing.
        assertThat(ok(GET, "/m/task/item/list?itemCode=items&id=" + itemId, "ft", null)).isEmpty();
    }

    @Test
    void aCustomObserverIsToldOfCreatedChangedAndRemovedTasks() {
        String parent = create("1@FT-observer", "parent", null, null, "2031-08-01", "2031-08-02");
        String child = create("1@FT-observer", "child", no(parent), null, "2031-08-03", "2031-08-05");
        // Saving the child and removing the parent should each be reported to the recorder along
        // with the two creations.
        save(Map.of("id", child, "summary", "child2"));
        ok(DELETE, "/m/task/remove?ids=" + parent, "ft", null);

        // containsSubsequence requires these five entries in this order, though other entries may
        // come between them. The child's REMOVE only has to appear somewhere, since removing the
        // parent also takes its child.
        assertThat(recorder.getChanges()).containsSubsequence("CREATE " + parent, "CREATE " + child, "MODIFY " + parent,
                "MODIFY " + child, "REMOVE " + parent).contains("REMOVE " + child);
    }

    @Test
    void planTimesAndPercentRollUpToParents() {
        // The parent is created with 09-20..09-21 and then given two children spanning
        // 09-01..09-05 and 09-03..09-10.
        String parent = create("1@FT-rollup", "parent", null, null, "2031-09-20", "2031-09-21");
        String first = create("1@FT-rollup", "first", no(parent), null, "2031-09-01", "2031-09-05");
        String second = create("1@FT-rollup", "second", no(parent), null, "2031-09-03", "2031-09-10");
        assertThat(tasks("1@FT-rollup").get(parent).get("taskStatus").asText()).as("no progress yet").isEqualTo("ToDo");
        save(Map.of("id", first, "completePercent", 1));

        Map<String, JsonNode> tasks = tasks("1@FT-rollup");
        // The parent's plan span becomes the earliest child start and the latest child finish,
        // 09-01 to 09-10, replacing its own dates.
        assertThat(tasks.get(parent).get("planStartTime").asText()).isEqualTo("2031-09-01 00:00:00");
        assertThat(tasks.get(parent).get("planFinishTime").asText()).isEqualTo("2031-09-10 00:00:00");
        assertThat(tasks.get(first).get("taskStatus").asText()).isEqualTo("Done");
        // The parent's percent is weighted by each child's length in days. first spans 4 days at
        // 100% and second spans 7 days at 0%, so 4/11 = 0.3636 to four places.
        assertThat(tasks.get(parent).get("completePercent").asDouble()).isEqualTo(0.3636); // 4 of 4 + 7 days
        assertThat(tasks.get(second).get("completePercent").asDouble()).isZero();

        flowcharts().remove("1@FT-rollup"); // as after a restart: the chart is loaded from the database
        // Saving second with percent 0 makes the rebuilt chart roll up again. The parent still
        // shows 0.3636 only if first's 100% was read back from the database.
        save(Map.of("id", second, "completePercent", 0));
        assertThat(tasks("1@FT-rollup").get(parent).get("completePercent").asDouble()).as("loaded tasks keep their done work").isEqualTo(0.3636);
    }

    @Test
    void concurrentCallsShareOneFlowchartOfAProject() throws Exception {
        // The task is created first so the project exists in the database; its cached chart is
        // then dropped so all four callers find nothing cached.
        create("1@FT-race", "a", null, null, "2031-02-01", "2031-02-02");
        flowcharts().remove("1@FT-race");
        ExecutorService pool = Executors.newFixedThreadPool(4);
        // One latch released once lets all four threads ask for the uncached chart at about the
        // same moment.
        CountDownLatch start = new CountDownLatch(1);
        List<Future<Flowchart>> calls = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            calls.add(pool.submit(() -> {
                start.await();
                return taskAppService.getFlowchart("1@FT-race");
            }));
        }
        start.countDown();
        Set<Flowchart> charts = new HashSet<>();
        for (Future<Flowchart> call : calls) {
            charts.add(call.get());
        }
        pool.shutdown();
        // A set holding a single element means all four callers were given the same chart rather
        // than each building its own.
        assertThat(charts).hasSize(1);
    }

    @Test
    void successorsArePushedLaterAndMayNotStartBeforeTheirPredecessor() {
        // next names prev as its predecessor, and prev finishes on 10-05.
        String prev = create("1@FT-prev", "prev", null, null, "2031-10-01", "2031-10-05");
        String next = create("1@FT-prev", "next", null, no(prev), "2031-10-03", "2031-10-04");
        // next asked to start on 10-03, before prev finishes, so its start is pushed to 10-06, the
        // day after prev's finish.
        assertThat(tasks("1@FT-prev").get(next).get("planStartTime").asText()).isEqualTo("2031-10-06 00:00:00");

        // Stretching prev to finish on 10-08 moves next as well.
        save(Map.of("id", prev, "planStartTime", "2031-10-01", "planFinishTime", "2031-10-08"));
        Map<String, JsonNode> tasks = tasks("1@FT-prev");
        assertThat(tasks.get(next).get("planStartTime").asText()).isEqualTo("2031-10-09 00:00:00");
        // next now starts on 10-09, the day after prev's new finish, and keeps its one-day length,
        // so it finishes on 10-10.
        assertThat(tasks.get(next).get("planFinishTime").asText()).isEqualTo("2031-10-10 00:00:00");

        // Moving next itself to start on 10-02, before prev finishes, is refused with a 500 whose
        // message mentions prev.
        ResponseEntity<JsonNode> refused = call(POST, "/m/task/save", "ft", Map.of("id", next, "planStartTime", "2031-10-02", "planFinishTime", "2031-10-03"));
        assertThat(refused.getStatusCodeValue()).isEqualTo(500);
        assertThat(refused.getBody().get("message").asText()).contains("prev");
        // next is the second node in the tree, and it still starts on 10-09.
        assertThat(ok(GET, "/m/task/tree?projectId=1@FT-prev", "ft", null).get(1).get("planStartTime").asText())
                .as("a refused change leaves the flowchart as it was").startsWith("2031-10-09");
    }

    @Test
    void aNewPredecessorReplacesTheOld() {
        String old = create("1@FT-relink", "old", null, null, "2031-11-01", "2031-11-02");
        String other = create("1@FT-relink", "other", null, null, "2031-11-01", "2031-11-05");
        String next = create("1@FT-relink", "next", null, no(old), "2031-11-03", "2031-11-04");

        // next is relinked from old (finishing 11-02) to other (finishing 11-05); then old is
        // stretched to 11-20.
        save(Map.of("id", next, "prevRelateNo", no(other)));
        save(Map.of("id", old, "planStartTime", "2031-11-01", "planFinishTime", "2031-11-20"));

        Map<String, JsonNode> tasks = tasks("1@FT-relink");
        assertThat(tasks.get(next).get("prevRelateNo").asText()).isEqualTo(no(other));
        // next starts on 11-06, the day after other's finish. Stretching old did not move it, so
        // old no longer counts as its predecessor.
        assertThat(tasks.get(next).get("planStartTime").asText()).isEqualTo("2031-11-06 00:00:00");
    }

    @Test
    void removingATaskRemovesItsSubtasksAndUnlinksItsSuccessors() {
        String parent = create("1@FT-remove", "parent", null, null, "2031-12-01", "2031-12-02");
        String child = create("1@FT-remove", "child", no(parent), null, "2031-12-01", "2031-12-03");
        String grandchild = create("1@FT-remove", "grandchild", no(child), null, "2031-12-01", "2031-12-03");
        String next = create("1@FT-remove", "next", null, no(parent), "2031-12-10", "2031-12-11");

        // Removing parent cascades to child and grandchild. grandchild is named in the request as
        // well, although the cascade already takes it.
        ok(DELETE, "/m/task/remove?ids=" + parent + "&ids=" + grandchild, "ft", null);

        assertThat(tasks("1@FT-remove")).containsOnlyKeys(next);
        // next survives with its link cleared: the list gives an empty prevRelateNo, and the tree
        // on the next line gives JSON null.
        assertThat(tasks("1@FT-remove").get(next).get("prevRelateNo").asText()).isEmpty();
        assertThat(ok(GET, "/m/task/tree?projectId=1@FT-remove", "ft", null).get(0).get("prevRelateNo").isNull()).isTrue();
    }

    private String create(String projectId, String summary, String parentNo, String prevRelateNo, String start, String finish) {
        // Every task made through this overload is of type WORKTASK.
        return create(projectId, summary, parentNo, prevRelateNo, start, finish, "WORKTASK");
    }

    private String create(String projectId, String summary, String parentNo, String prevRelateNo, String start, String finish, String type) {
        // A HashMap is used because parentNo, prevRelateNo and the dates may be null, and Map.of
        // rejects null values. A null parent gives a top-level task, and a null predecessor gives
        // an unlinked one.
        Map<String, Object> task = new HashMap<>();
        task.put("projectId", projectId);
        task.put("summary", summary);
        task.put("taskType", type);
        task.put("parentNo", parentNo);
        task.put("prevRelateNo", prevRelateNo);
        task.put("planStartTime", start);
        task.put("planFinishTime", finish);
        // Returns the new task's full id, read from the save response.
        return save(task).get("id").asText();
    }

    private JsonNode save(Map<String, Object> task) {
        return ok(POST, "/m/task/save", "ft", task);
    }

    /** The project's tasks, by id. */
    private Map<String, JsonNode> tasks(String projectId) {
        Map<String, JsonNode> tasks = new HashMap<>();
        // A page size of 100 covers the few tasks any single test creates; each entry is keyed by
        // its id field.
        ok(GET, "/m/task/list?pageSize=100&projectId=" + projectId, "ft", null).forEach(task -> tasks.put(task.get("id").asText(), task));
        return tasks;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Flowchart> flowcharts() {
        // Reads the static field of the service class itself, so removing an entry drops that
        // project's chart from the running service's cache.
        return (Map<String, Flowchart>) ReflectionTestUtils.getField(TaskCustomAppServiceImpl.class, "flowcharts");
    }

    private static String no(String taskId) {
        // For example, 1@FT-tree@T0001 gives T0001: everything after the last '@'.
        return taskId.substring(taskId.lastIndexOf('@') + 1);
    }

    private static List<String> summaries(JsonNode tasks) {
        List<String> summaries = new ArrayList<>();
        // Summaries are kept in the node's own order so callers can check ordering.
        tasks.forEach(task -> summaries.add(task.get("summary").asText()));
        return summaries;
    }
}
