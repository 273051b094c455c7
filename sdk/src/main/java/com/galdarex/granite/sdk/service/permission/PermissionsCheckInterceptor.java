/*
 * Before a service operation runs, the interceptor checks the @Permissions annotation on the
 * matching public method of the service class. Authentication services and superuser sessions skip
 * the check. Otherwise each listed permission goes to the injected PermissionsChecker, which
 * throws when the user lacks one, so proceed is reached only if the check passes. The request
 * context must already hold a session with a user session.
 */
package com.galdarex.granite.sdk.service.permission;

import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.intercept.GraniteServiceInterceptor;
import com.galdarex.granite.sdk.service.intercept.GraniteServiceInvocationContext;
import com.galdarex.granite.sdk.session.RequestContext;

import java.lang.reflect.Method;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionsCheckInterceptor implements GraniteServiceInterceptor {

    private static final Logger log = LoggerFactory.getLogger(PermissionsCheckInterceptor.class);

    private PermissionsChecker permissionsChecker;

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {
        Class<?> serviceClass = context.getServiceClass();

        // isAssignableFrom also matches any class that implements or extends
        // AuthenticationService.
        if (AuthenticationService.class.isAssignableFrom(serviceClass)) {
            // no permissions are used for authentication services
            return context.proceed();
        }

        UserSession userSession = RequestContext.getRequestContext().getGraniteSession().getUserSession();
        if (userSession.isSuperUser()) {
            if (log.isDebugEnabled()) {
                log.debug("Ignoring permissions check for SUPERUSER");
            }
            return context.proceed();
        }

        Permissions permissionsAnnotation = getPermissionsAnnotation(serviceClass, context.getOperationName());

        if (permissionsAnnotation != null) {
            String[] permissions = permissionsAnnotation.value();
            // A missing annotation or an empty value array means no permission is required.
            if (ArrayUtils.isNotEmpty(permissions)) {
                permissionsChecker.checkPermissions(permissions);
            }
        }
        return context.proceed();
    }

    @Inject
    public void setPermissionsChecker(PermissionsChecker permissionsChecker) {
        this.permissionsChecker = permissionsChecker;
    }

    private Permissions getPermissionsAnnotation(Class<?> serviceClass, String operationName) {
        // getMethods includes inherited public methods and matches on name only, so with overloads
        // the first match in the order getMethods returns wins.
        for (Method method : serviceClass.getMethods()) {
            if (operationName.equals(method.getName())) {
                // Returns null when the matched method has no @Permissions annotation.
                return method.getAnnotation(Permissions.class);
            }
        }
        // This is logged only when no public method has the operation's name.
        if (log.isDebugEnabled()) {
            log.debug("No Permissions Annotation for " + serviceClass + '#' + operationName);
        }
        return null;
    }

}
