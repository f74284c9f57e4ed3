/*
 * Gives out three URL resolvers, chosen by a type number from 1 to 3, all from one shared
 * instance. Each resolver overrides fallback to build a base address from the app's mode flags in
 * TemporaryState. The service resolver starts from the converter.url system property or its
 * default host. The HTTP resolver starts from a fixed host. Both swap the host in offline or
 * preview mode and add "/v1". The fallback resolver picks its host by production mode and adds no
 * path.
 */
package pu.pdf.doc.converter.library.converter.core.model;

import android.app.Application;

import cn.norvavio.base.AppContext;
import pu.pdf.doc.share.database.setting.TemporaryState;
import pu.pdf.doc.share.http.NameResolver;

public final class EndpointProvider {

    /**
     * The resolvers are created with this instance, and each one captures the Application from
     * AppContext at that moment.
     */
    public static EndpointProvider instance = new EndpointProvider();

    private ServiceEndpoint serviceEndpoint = new ServiceEndpoint();
    private HttpEndpoint httpEndpoint = new HttpEndpoint();
    private FallbackEndpoint fallbackEndpoint = new FallbackEndpoint();

    /**
     * Any type other than 1, 2 or 3 throws IllegalArgumentException.
     */
    public NameResolver getEndpoint(int type) {
        switch (type) {
            case 1:
                return serviceEndpoint;
            case 2:
                return httpEndpoint;
            case 3:
                return fallbackEndpoint;
        }
        throw new IllegalArgumentException("Wrong type");
    }

    public final class ServiceEndpoint extends NameResolver.BaseResolver {

        private final Application application;

        private ServiceEndpoint() {
            this.application =  AppContext.getApplication();
        }

        @Override
        public String fallback() {
            // Offline mode is checked before preview mode, so offline wins when both are set.
            String service = System.getProperty("converter.url", "https://api.convert.example");
            if (TemporaryState.isOfflineMode(application)) {
                service = "https://www.google.com";
            } else if (TemporaryState.isPreviewMode(application)) {
                service = "https://www.google.com";
            }
            return service + "/v1";
        }
    }

    public final class HttpEndpoint extends NameResolver.BaseResolver {
        private final Application application;

        private HttpEndpoint() {
            this.application =  AppContext.getApplication();
        }

        @Override
        public String fallback() {
            String service = "https://www.google.com";
            if (TemporaryState.isOfflineMode(application)) {
                service = "http://www.google.com";
            } else if (TemporaryState.isPreviewMode(application)) {
                service = "http://www.google.com";
            }
            return service + "/v1";
        }
    }

    public final class FallbackEndpoint extends NameResolver.BaseResolver {
        private final Application application;

        private FallbackEndpoint() {
            this.application =  AppContext.getApplication();
        }

        @Override
        public String fallback() {
            String service = "https://www.google.com";
            if (!TemporaryState.isProductionMode(application)) {
                service = "https://www.google.com";
            }
            return service;
        }
    }
}
