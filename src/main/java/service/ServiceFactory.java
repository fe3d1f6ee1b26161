/*
 * Single factory method turning a Context, name and ResourceUtils into a ServiceResult.
 */
package service;

import result.ServiceResult;

import android.content.Context;

public interface ServiceFactory {
    public ServiceResult createService(final Context context, final String name, final ResourceUtils resourceUtils);
}
