package cn.velnonia.common.knife4j.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The API information that the documentation shows, under knife4j.api-info.
 */
@ConfigurationProperties(prefix = "knife4j.api-info")
public class Knife4jApiInfoProperties {

    private String title = "API";
    private String description = "";
    private String version = "1.0";
    private String contactName = "";
    private String contactUrl = "";
    private String contactEmail = "";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactUrl() {
        return contactUrl;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactUrl(String contactUrl) {
        this.contactUrl = contactUrl;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }
}
