/*
 * Keeps a login-configuration response both as raw JSON text and as a Gson-mapped tree under data.
 * That tree holds a list of countries and the login configuration, with its title, description,
 * input settings, recaptcha settings, support info and flow key. Several nested classes override
 * toString to print their fields.
 */
package com.netflix.mediaclient.service.webclient.model.leafs.game.login;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.netflix.mediaclient.service.webclient.model.leafs.game.LocalizedStrings;
import com.netflix.mediaclient.util.Request;

import java.util.List;

public class NgpLoginConfigurationResponse {
    /**
     * Stored verbatim, so keys that the mapped classes do not declare can still be read from this
     * text.
     */
    public String json;
    public RootResponse rootResponse;

    public NgpLoginConfigurationResponse(String body) throws JsonSyntaxException {
        json = body;

        // A null or empty body leaves rootResponse null. Malformed JSON throws
        // JsonSyntaxException.
        rootResponse = Request.valueOf().fromJson(body, RootResponse.class);
    }

    public static class RootResponse {
        @SerializedName("data") public Data data;
    }

    public static class Data {
        @SerializedName("countries") public List<Countries> countries;
        @SerializedName("ngpLoginConfiguration") public AcquisitionLoginConfiguration acquisitionLoginConfiguration;
    }

    public static class AcquisitionLoginConfiguration {
        /**
         * Filled from the __typename key, which carries the GraphQL type name of the returned
         * object.
         */
        @SerializedName("__typename") public String typename;
        @SerializedName("userLoginId") public AcquisitionTextInputConfiguration userLoginId;
        @SerializedName("title") public LocalizedStrings title;
        @SerializedName("recaptchaConfiguration") public AcquisitionRecaptchaConfiguration recaptchaConfiguration;
        @SerializedName("password") public AcquisitionTextInputConfiguration password;
        @SerializedName("flowKey") public String flowKey;
        @SerializedName("description") public LocalizedStrings description;
        @SerializedName("customerSupport") public CustomerSupportInfo customerSupport;

        /**
         * Nested values print through their own toString. The two field-less holder classes print
         * only the default Object form: class name and hash code.
         */
        public String toString() {
            return "AcquisitionLoginConfiguration{flowKey='" + this.flowKey + '\'' + ", title=" + this.title + ", description=" + this.description + ", userLoginId=" + this.userLoginId + ", password=" + this.password + ", recaptchaConfiguration=" + this.recaptchaConfiguration + ", customerSupport=" + this.customerSupport + ", typename='" + this.typename + '\'' + '}';
        }

    }

    /**
     * Declares no fields, so Gson reads the matching JSON object but keeps nothing from it beyond
     * whether it was present or null. CustomerSupportInfo behaves the same way.
     */
    public static class AcquisitionTextInputConfiguration {
    }

    public static class AcquisitionRecaptchaConfiguration {
        @SerializedName("siteKey") public String siteKey;
        /**
         * A missing timeoutMs key leaves 0, because the field is a primitive int.
         */
        @SerializedName("timeoutMs") public int timeoutMs;
    }

    public static class CustomerSupportInfo {
    }

    public static class Countries {
        @SerializedName("code") public String code;
        @SerializedName("name") public CountryName name;
        @SerializedName("phoneCodePrefix") public String phoneCodePrefix;

        public String toString() {
            // The name prints through CountryName.toString, giving for example
            // Countries{phoneCodePrefix='+1', code='US', name=CountryName{value='United States'}}.
            return "Countries{phoneCodePrefix='" + this.phoneCodePrefix + '\'' + ", code='" + this.code + '\'' + ", name=" + this.name + '}';
        }
    }

    public static class CountryName {
        @SerializedName("value") public String value;

        public String toString() {
            return "CountryName{value='" + this.value + '\'' + '}';
        }

    }
}
