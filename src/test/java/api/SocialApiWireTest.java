/*
 * Robolectric tests that start a BackendServer before each test and point the API client at its
 * base URL through the eltelor.api.base system property. They then check what two SocialApi calls
 * parse from the replies, and clear the property and stop the server afterwards.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.CountryModel;
import app.model2.Edition;
import backend.BackendServer;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each façade sends a request through app.net.ApiClient (encrypted, its host swapped for the
 * backend stand-in by eltelor.api.base) and reads the reply into its models.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialApiWireTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        // Set only after start(), because baseUrl() is read from the running server.
        System.setProperty("eltelor.api.base", server.baseUrl());
    }

    @After
    public void tearDown() {
        // Cleared before stopping, so no later test picks up the address of a stopped server.
        System.clearProperty("eltelor.api.base");
        server.stop();
    }

    @Test
    public void countriesSearchReadsTheStoredCountriesIntoLineageAModels() {
        // The query "fra" must match exactly one stored country: France, code FR, edition 2.
        ArrayList countries = SocialApi.getCountries("fra");
        assertEquals(1, countries.size());
        CountryModel france = (CountryModel) countries.get(0);
        assertEquals("France", france.title);
        assertEquals("FR", france.code);
        assertEquals(2, france.edition);
    }

    @Test
    public void languagesReadIntoLineageBModels() {
        // Called with null and an empty string; the test needs at least three languages, with
        // English (edition 1, code EN) first.
        ArrayList languages = app.api.SocialApi.getLanguages(null, "");
        assertTrue(languages.size() >= 3);
        Edition english = (Edition) languages.get(0);
        assertEquals(1, english.editionId);
        assertEquals("English", english.name);
        assertEquals("EN", english.code);
    }
}
