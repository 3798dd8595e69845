// Injected into the agency's news pages by NewsFragment.injectJsFile: initView() leaves only the
// article in the WebView, hiding the site's own header, menus and footer.
function initView() {
    var parts = document.querySelectorAll('header, footer, nav, .header, .footer, .menu, .navbar');
    for (var i = 0; i < parts.length; i++) parts[i].style.display = 'none';
}
