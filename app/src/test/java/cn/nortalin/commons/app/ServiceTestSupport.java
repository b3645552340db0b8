package cn.nortalin.commons.app;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.ActiveProfiles;

import static org.assertj.core.api.Assertions.assertThat;

/** The whole service on a random port and an in-memory database; calls over HTTP as a named user. */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@ActiveProfiles("test")
public abstract class ServiceTestSupport {

    @Autowired
    protected TestRestTemplate rest;

    /** Calls the route; a null userId sends no user headers. */
    protected ResponseEntity<JsonNode> call(HttpMethod method, String url, String userId, Object body) {
        // Every call is sent as JSON, whether or not a user is given.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // With a user, all three headers are sent. The name is derived from the id, so "works-day"
        // gives "user works-day". Every user is in org-1.
        if (userId != null) {
            headers.set("X-User-Id", userId);
            headers.set("X-User-Name", "user " + userId);
            headers.set("X-Org-Id", "org-1");
        }
        // TestRestTemplate does not throw on error statuses, so failures come back as responses
        // the tests can inspect.
        return rest.exchange(url, method, new HttpEntity<>(body, headers), JsonNode.class);
    }

    /** Calls the route, expects 200 and success, and gives the answer's data. */
    protected JsonNode ok(HttpMethod method, String url, String userId, Object body) {
        ResponseEntity<JsonNode> response = call(method, url, userId, body);
        // The body goes into the failure description, so a wrong status shows the server's answer.
        assertThat(response.getStatusCodeValue()).as("%s %s: %s", method, url, response.getBody()).isEqualTo(200);
        // A 200 alone is not enough; the answer's success flag must also be true.
        assertThat(response.getBody().get("success").asBoolean()).isTrue();
        return response.getBody().get("data");
    }
}
