// Stand-in for the AMap search SDK's SuggestionCity: another city holding matches when the asked city has none.
// The app only counts them: nothing to keep.
package com.amap.api.services.core;

public class SuggestionCity {
}
