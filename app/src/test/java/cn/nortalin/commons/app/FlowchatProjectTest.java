/*
 * Drives the project, milestone and phase endpoints and each module's dictionary endpoints over
 * HTTP as user fct. Results are checked through the API and directly in the database with
 * JdbcTemplate. Milestones are saved through a helper that expects success and returns the id.
 * Phases go through savePhase, which returns the raw response, so the rule test can pass refusals
 * to refused(). Each test uses its own project id, except that projects from every test share
 * fc_project, so the paging test reads the table's total first.
 */
package cn.nortalin.commons.app;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.http.HttpMethod.DELETE;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

/** Projects, milestones, phases and the modules' dictionaries over HTTP. */
class FlowchatProjectTest extends ServiceTestSupport {

    /**
     * Every request here goes out as this user, and listed projects show it as creator "user fct".
     */
    private static final String USER = "fct";

    @Autowired
    private JdbcTemplate jdbc;

    @Test
    void projectsAreCreatedUpdatedPagedAndRemovedWithTheirLabels() {
        // A mutable HashMap is needed because dynamicFields is added afterwards.
        Map<String, Object> body = new HashMap<>(Map.of("projectNo", "fct-p1", "projectName", "first",
                "planStartTime", "2031-03-01", "planFinishTime", "2031-03-31"));
        // The value "a,b" ends up as two project_label rows for the project, "a" and "b".
        body.put("dynamicFields", List.of(Map.of("key", "k", "value", "a,b")));
        String id = ok(POST, "/m/project/save", USER, body).get("id").asText();
        // A project's id is "1@" followed by its projectNo.
        assertThat(id).isEqualTo("1@fct-p1");
        assertThat(labels(id)).containsExactlyInAnyOrder("a", "b");

        // The update sends only id, name and status. The asserts below show the plan start from
        // the first save survives and version reads 1 after this one update.
        ok(POST, "/m/project/save", USER, Map.of("id", id, "projectName", "renamed", "projectStatus", "open"));
        JsonNode project = ok(GET, "/m/project/get?id=" + id, USER, null);
        assertThat(project.get("projectName").asText()).isEqualTo("renamed");
        assertThat(project.get("projectStatus").asText()).isEqualTo("open");
        assertThat(project.get("version").asInt()).isEqualTo(1);
        assertThat(project.get("planStartTime").asText()).isEqualTo("2031-03-01 00:00:00");

        ok(POST, "/m/project/save", USER, Map.of("projectNo", "fct-p2", "projectName", "second"));
        ok(POST, "/m/project/save", USER, Map.of("projectNo", "fct-p3", "projectName", "third"));
        // The total is read from the table because projects saved by other tests are listed too.
        long total = jdbc.queryForObject("SELECT COUNT(*) FROM fc_project", Long.class);
        Map<String, JsonNode> listed = new HashMap<>();
        // Pages hold two projects each, and (total + 1) / 2 rounds the page count up: 5 projects
        // give 3 pages, the last holding one.
        for (int page = 1; page <= (total + 1) / 2; page++) {
            JsonNode answer = call(GET, "/m/project/list?pageSize=2&currentPage=" + page, USER, null).getBody();
            assertThat(answer.get("page").get("totalCount").asLong()).isEqualTo(total);
            assertThat(answer.get("data").size()).isBetween(1, 2);
            answer.get("data").forEach(p -> listed.put(p.get("id").asText(), p));
        }
        // Collecting by id, the pages together must yield exactly total distinct projects, so no
        // project is skipped or repeated across pages.
        assertThat(listed).hasSize((int) total).containsKeys(id, "1@fct-p2", "1@fct-p3");
        assertThat(listed.get(id).get("version").asInt()).isEqualTo(1);
        assertThat(listed.get(id).get("creator").asText()).isEqualTo("user fct");

        ok(DELETE, "/m/project/remove?ids=" + id, USER, null);
        // Removing the project deletes its row, and the next line checks that its label rows go as
        // well.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM fc_project WHERE project_id = ?", Long.class, id)).isZero();
        assertThat(labels(id)).isEmpty();
    }

    @Test
    void milestonesAreListedWithTheirPhasesOfferedAsOptionsAndRemovedWithThem() {
        String project = "1@fct-m";
        String m1 = milestone(null, project, "M1", "2031-04-01", "2031-04-30");
        String m2 = milestone(null, project, "M2", "2031-05-01", "2031-05-31");
        // Saving again with m1's id updates that milestone's name and finish instead of creating a
        // third milestone.
        milestone(m1, project, "M1 renamed", "2031-04-01", "2031-04-20");
        String phase = phase(null, project, m1, "P1", "2031-04-02", "2031-04-10");

        JsonNode got = ok(GET, "/m/milestone/get?id=" + m1, USER, null);
        assertThat(got.get("milestoneName").asText()).isEqualTo("M1 renamed");
        assertThat(got.get("projectId").asText()).isEqualTo(project);
        assertThat(got.get("planFinishTime").asText()).isEqualTo("2031-04-20 00:00:00");

        Map<String, JsonNode> listed = byId(ok(GET, "/m/milestone/list?projectId=" + project, USER, null));
        assertThat(listed).containsOnlyKeys(m1, m2);
        // list embeds each milestone's phases: m1 carries P1, and m2 gets an empty array.
        assertThat(ids(listed.get(m1).get("phases"))).containsExactly(phase);
        assertThat(listed.get(m2).get("phases")).isEmpty();

        List<String> options = new ArrayList<>();
        // dict offers the project's milestones as options, the label being the name and the value
        // the milestone id.
        ok(GET, "/m/milestone/dict?code=" + project, USER, null).forEach(o -> options.add(o.get("label").asText() + "=" + o.get("value").asText()));
        assertThat(options).containsExactlyInAnyOrder("M1 renamed=" + m1, "M2=" + m2);

        // Removing M1 also removes its phase P1, so the project's phase list ends up empty.
        ok(DELETE, "/m/milestone/remove?ids=" + m1, USER, null);
        assertThat(ids(ok(GET, "/m/milestone/list?projectId=" + project, USER, null))).containsExactly(m2);
        assertThat(ids(ok(GET, "/m/phase/list?projectId=" + project, USER, null))).isEmpty();
    }

    @Test
    void phasesAreSavedListedByProjectOrMilestoneAndRemoved() {
        String project = "1@fct-ph";
        String m1 = milestone(null, project, "M1", "2031-06-01", "2031-06-30");
        String m2 = milestone(null, project, "M2", "2031-07-01", "2031-07-31");
        String p1 = phase(null, project, m1, "P1", "2031-06-01", "2031-06-10");
        String p2 = phase(null, project, m2, "P2", "2031-07-01", "2031-07-10");
        // Saving with p1's id moves it to 06-05..06-15, still inside M1, and renames it.
        phase(p1, project, m1, "P1 moved", "2031-06-05", "2031-06-15");

        JsonNode got = ok(GET, "/m/phase/get?id=" + p1, USER, null);
        assertThat(got.get("phaseName").asText()).isEqualTo("P1 moved");
        assertThat(got.get("milestoneId").asText()).isEqualTo(m1);
        assertThat(got.get("planStartTime").asText()).isEqualTo("2031-06-05 00:00:00");
        assertThat(got.get("planFinishTime").asText()).isEqualTo("2031-06-15 00:00:00");

        assertThat(ids(ok(GET, "/m/phase/list?projectId=" + project, USER, null))).containsExactlyInAnyOrder(p1, p2);
        // Listing by milestone returns only that milestone's phases; p2 belongs to m2.
        assertThat(ids(ok(GET, "/m/phase/list?milestoneId=" + m1, USER, null))).containsExactly(p1);

        ok(DELETE, "/m/phase/remove?ids=" + p1, USER, null);
        assertThat(ids(ok(GET, "/m/phase/list?projectId=" + project, USER, null))).containsExactly(p2);
    }

    @Test
    void aPhaseStaysInsideItsMilestoneAndOffItsSiblings() {
        String project = "1@fct-rules";
        String m = milestone(null, project, "M", "2031-08-01", "2031-08-31");
        // M runs 08-01..08-31, so a phase starting on 07-31 or, on the next line, finishing on
        // 09-01 lies outside it and is refused.
        refused(savePhase(null, project, m, "x", "2031-07-31", "2031-08-05"), "不能超出milestone的范围");
        refused(savePhase(null, project, m, "x", "2031-08-25", "2031-09-01"), "不能超出milestone的范围");

        String early = phase(null, project, m, "early", "2031-08-01", "2031-08-05");
        String late = phase(null, project, m, "late", "2031-08-20", "2031-08-25");
        // Once early (08-01..08-05) and late (08-20..08-25) exist, 08-04..08-08 overlaps early,
        // and the next line's 08-03..08-22 covers both.
        refused(savePhase(null, project, m, "x", "2031-08-04", "2031-08-08"), "不能与已有的phase时间重复");
        refused(savePhase(null, project, m, "x", "2031-08-03", "2031-08-22"), "不能与已有的phase时间重复");
        // An update is checked against its siblings too. Moving late to start on 08-05 is refused
        // because it shares 08-05 with early's last day, so touching end days count as overlap.
        refused(savePhase(late, project, m, "late", "2031-08-05", "2031-08-25"), "不能与已有的phase时间重复");
        // 08-10..08-15 lies strictly between early and late, so it is accepted.
        String gap = phase(null, project, m, "gap", "2031-08-10", "2031-08-15");

        assertThat(ids(ok(GET, "/m/phase/list?milestoneId=" + m, USER, null))).containsExactlyInAnyOrder(early, late, gap);
        // The refused update left late's start at 08-20.
        assertThat(ok(GET, "/m/phase/get?id=" + late, USER, null).get("planStartTime").asText()).isEqualTo("2031-08-20 00:00:00");
    }

    @Test
    void aMilestoneWithoutNameOrProjectIsRefusedByValidation() {
        // A name of only a space and an empty project id are both answered with 400.
        ResponseEntity<JsonNode> noName = call(POST, "/m/milestone/save", USER, milestoneBody(null, "1@fct-valid", " ", "2031-09-01", "2031-09-30"));
        ResponseEntity<JsonNode> noProject = call(POST, "/m/milestone/save", USER, milestoneBody(null, "", "M", "2031-09-01", "2031-09-30"));
        assertThat(noName.getStatusCodeValue()).isEqualTo(400);
        assertThat(noProject.getStatusCodeValue()).isEqualTo(400);
        // Neither refused request stored a milestone under either project id.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM fc_milestone WHERE project_id IN ('1@fct-valid', '')", Long.class)).isZero();
    }

    @Test
    void dictionariesComeFromDictItemsAndFixedItemsAndDynamicFieldsAreEmpty() {
        List<String> modules = List.of("project", "milestone", "phase", "task");
        for (String module : modules) {
            for (int order : new int[]{3, 1, 2}) {
                // For each module, items are inserted out of order, 3 then 1 then 2, under the
                // code fct-<module>.
                jdbc.update("INSERT INTO dict_item (dict_code, item_label, item_value, item_order) VALUES (?, ?, ?, ?)",
                        "fct-" + module, module + " " + order, "v" + order, order);
            }
        }
        for (String module : modules) {
            List<String> items = new ArrayList<>();
            ok(GET, "/m/" + module + "/base/bizDict/list?code=fct-" + module, USER, null)
                    .forEach(i -> items.add(i.get("label").asText() + "=" + i.get("value").asText()));
            // bizDict returns each module's items ordered by item_order, whatever the insertion
            // order.
            assertThat(items).as(module).containsExactly(module + " 1=v1", module + " 2=v2", module + " 3=v3");
            // For these codes, fixDict and dynamicFields give empty lists in all four modules.
            assertThat(ok(GET, "/m/" + module + "/base/fixDict/list?code=fct-" + module, USER, null)).as(module).isEmpty();
            assertThat(ok(GET, "/m/" + module + "/dynamicFields", USER, null)).as(module).isEmpty();
        }
    }

    private String milestone(String id, String project, String name, String start, String finish) {
        // Passing an existing id updates that milestone; null creates one. The new or updated id
        // comes back from the response.
        return ok(POST, "/m/milestone/save", USER, milestoneBody(id, project, name, start, finish)).get("id").asText();
    }

    private static Map<String, Object> milestoneBody(String id, String project, String name, String start, String finish) {
        // HashMap, because id may be null and Map.of rejects null values.
        Map<String, Object> body = new HashMap<>(Map.of("projectId", project, "milestoneName", name, "planStartTime", start, "planFinishTime", finish));
        body.put("id", id);
        return body;
    }

    private String phase(String id, String project, String milestone, String name, String start, String finish) {
        ResponseEntity<JsonNode> response = savePhase(id, project, milestone, name, start, finish);
        // Requires status 200 and shows the body if not, then reads the id from the body's data
        // object.
        assertThat(response.getStatusCodeValue()).as("%s", response.getBody()).isEqualTo(200);
        return response.getBody().get("data").get("id").asText();
    }

    private ResponseEntity<JsonNode> savePhase(String id, String project, String milestone, String name, String start, String finish) {
        // The id and the name, either of which may be null, are put in afterwards for the same
        // null-rejecting reason as milestoneBody.
        Map<String, Object> body = new HashMap<>(Map.of("projectId", project, "milestoneId", milestone, "planStartTime", start, "planFinishTime", finish));
        body.put("id", id);
        body.put("phaseName", name);
        return call(POST, "/m/phase/save", USER, body);
    }

    private List<String> labels(String projectId) {
        // Labels are rows whose item_code holds the label and whose business_id holds the project
        // id.
        return jdbc.queryForList("SELECT item_code FROM project_label WHERE business_id = ?", String.class, projectId);
    }

    private static Map<String, JsonNode> byId(JsonNode items) {
        Map<String, JsonNode> byId = new HashMap<>();
        items.forEach(item -> byId.put(item.get("id").asText(), item));
        return byId;
    }

    private static List<String> ids(JsonNode items) {
        // Order follows HashMap keys, so callers use containsExactly only when a single id is
        // expected and containsExactlyInAnyOrder otherwise.
        return new ArrayList<>(byId(items).keySet());
    }

    private static void refused(ResponseEntity<JsonNode> response, String message) {
        // Any 4xx or 5xx status counts as a refusal, and the body's message must contain the given
        // text.
        assertThat(response.getStatusCode().isError()).as("%s", response.getBody()).isTrue();
        assertThat(response.getBody().get("message").asText()).contains(message);
    }
}
