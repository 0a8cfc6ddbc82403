package com.e.datingwebsite_faisalqureshi.retrofit;

import com.e.datingwebsite_faisalqureshi.AppTestBase;
import com.e.datingwebsite_faisalqureshi.modal.BaseModal;
import com.e.datingwebsite_faisalqureshi.modal.Discover;
import com.e.datingwebsite_faisalqureshi.modal.Login;
import com.e.datingwebsite_faisalqureshi.modal.Matches;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The stand-in server's rules, through the app's own Retrofit client. */
public class WebservicesRulesTest extends AppTestBase {

    private final ApiInterface api = APIClient.getClient().create(ApiInterface.class);

    private String register(String name, String dob) throws IOException {
        String id = api.register(name, name + "@example.com", "5550100", "secret1", "d", "android", "", "normal")
                .execute().body().getData().getUserId();
        api.updateMyVitalsApi(id, "1", "bio", "Woman", "Men", "Single", "5'6", dob, "", "", "168").execute();
        return id;
    }

    private List<String> names(List<Discover> users) {
        List<String> names = new ArrayList<>();
        for (Discover d : users) names.add(d.getName());
        return names;
    }

    @Test
    public void aMatchNeedsLikesBothWays() throws IOException {
        String a = register("Ana", "1990-01-01"), b = register("Bea", "1990-01-01");
        api.doLike(a, b, "", "d", "android").execute();
        assertEquals(0, api.matches(a).execute().body().getData().size());
        api.doLike(b, a, "", "d", "android").execute();
        List<Matches> matches = api.matches(a).execute().body().getData();
        assertEquals(1, matches.size());
        assertEquals("Bea", matches.get(0).getName());
    }

    @Test
    public void discoverLeavesOutDeclinedBlockedAndLikedUsers() throws IOException {
        String a = register("Ana", "1990-01-01"), b = register("Bea", "1990-01-01"), c = register("Cid", "1990-01-01"),
                d = register("Dee", "1990-01-01"), e = register("Eve", "1990-01-01");
        api.delined(a, b, "").execute();
        api.blockUser(c, a, "", "spam", "0").execute();
        api.doLike(a, d, "", "d", "android").execute();
        BaseModal<Discover> discover = api.discover(a).execute().body();
        assertEquals("sucess", discover.getStatus());
        assertEquals(java.util.Collections.singletonList("Eve"), names(discover.getData()));
    }

    @Test
    public void filterKeepsTheAgeRange() throws IOException {
        int year = java.time.LocalDate.now().getYear();
        String a = register("Ana", (year - 30) + "-01-01");
        register("Bea", (year - 40) + "-01-01");
        register("Cid", (year - 26) + "-01-01");
        List<Discover> found = api.filter(a, "", "", "25", "35", "", "", "", "", "", "", "").execute().body().getData();
        assertEquals(java.util.Collections.singletonList("Cid"), names(found));
    }

    @Test
    public void loginRefusesAWrongPasswordAndAnUnknownUser() throws IOException {
        register("Ana", "1990-01-01");
        Login wrong = api.login("Ana@example.com", "nope", "android", "d", "normal").execute().body();
        assertNotEquals("success", wrong.getStatus());
        assertEquals("Wrong password", wrong.getMessage());
        Login unknown = api.login("zed@example.com", "secret1", "android", "d", "normal").execute().body();
        assertEquals("User not found", unknown.getMessage());
        assertEquals("success", api.login("Ana@example.com", "secret1", "android", "d", "normal").execute().body().getStatus());
    }
}
