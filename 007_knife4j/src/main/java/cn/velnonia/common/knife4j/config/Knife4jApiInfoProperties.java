/*
 * Holds the title, description and version bound from the knife4j.api-info properties;
 * Knife4jConfig reads them into the Swagger API info.
 */
package cn.velnonia.common.knife4j.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * The API information that the documentation shows, under knife4j.api-info.
 */
@ConfigurationProperties(prefix = "knife4j.api-info")
public class Knife4jApiInfoProperties {

    /**
     * These defaults apply when a property is not set: title API, an empty description and version
     * 1.0.
     */
    private String title = "API";
    private String description = "";
    private String version = "1.0";

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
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
}
