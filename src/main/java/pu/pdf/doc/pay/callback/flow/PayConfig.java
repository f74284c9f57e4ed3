/*
 * A mutable holder for the billing settings: key, environment, app id and channel. The nested
 * Builder creates one PayConfig up front, and each withX call writes straight into it. build()
 * hands back that same instance rather than a copy, so a withX call made after build() still
 * changes the config already returned. A channel that is never set stays 0, and any string that is
 * never set stays null.
 */
package pu.pdf.doc.pay.callback.flow;

public class PayConfig {

    private String ckey;
    
    private String environment;
    
    private String tag;
    
    private int channel;

    private String appId;
    
    public String getCkey() {
        return ckey;
    }
    
    public String getEnvironment() {
        return environment;
    }
    
    public String getAppId() {
        return appId;
    }
    
    public int getChannel() {
        return channel;
    }
    
    public String getTag() {
        return tag;
    }

    public void setCkey(String ckey) {
        this.ckey = ckey;
    }
    
    public void setEnvironment(String environment) {
        this.environment = environment;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    public void setChannel(int channel) {
        this.channel = channel;
    }
    
    /**
     * Each withX returns this, so calls chain in any order, and a value set twice keeps the last
     * one given.
     */
    public static class Builder{
        
        // Instance variables
        private PayConfig config;
        
        public Builder() {
            config = new PayConfig();
        }
        
        public PayConfig build() {
            return config;
        }

        public Builder withCkey(String ckey) {
            config.setCkey(ckey);
            return this;
        }
        

        public Builder withEnvironment(String env) {
            config.setEnvironment(env);
            return this;
        }

        public Builder withAppId(String appId) {
            config.setAppId(appId);
            return this;
        }

        public Builder withChannel(int channel) {
            config.setChannel(channel);
            return this;
        }
    }
}
