/*
 * Names the lifecycle steps of a view model, each carrying a display name and a reason; PRE_CREATE
 * and CREATED have the fixed reason "view created", and every other step takes the reason from its
 * caller.
 */
package com.tencent.wemeet.sdk.appcommon.mvvm

sealed class ViewModelLifecycleEvent(val name: String, val reason: String) {
    class PRE_CREATE(internal val moduleName: String) : ViewModelLifecycleEvent("PRE_CREATE", "view created")
    object CREATED : ViewModelLifecycleEvent("CREATE", "view created")
    class PRE_ATTACH(reason: String) : ViewModelLifecycleEvent("PRE_ATTACH", reason)
    class ATTACHED(reason: String) : ViewModelLifecycleEvent("ATTACHED", reason)
    class DETACHED(reason: String) : ViewModelLifecycleEvent("DETACHED", reason)
    class TAKEN(reason: String) : ViewModelLifecycleEvent("TAKEN", reason)
    class DESTROYED(reason: String) : ViewModelLifecycleEvent("DESTROYED", reason)
    /**
     * Its name string is the same as DESTROYED's, so only its type tells the two apart.
     */
    class TAKEN_VIEW_DESTROYED(reason: String) : ViewModelLifecycleEvent("DESTROYED", reason)
}
