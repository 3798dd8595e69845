// Injected into the shop's product pages by CommercialProviderManager.injectJsFile.
// initGTransView() shows the page translated from Chinese into Vietnamese with the website translator;
// initData() re-reads the page after the option picker opened, so its new text is translated too.
function initGTransView() {
    if (document.getElementById('gtrans_view')) return;
    var view = document.createElement('div');
    view.id = 'gtrans_view';
    document.body.insertBefore(view, document.body.firstChild);
    window.gTransInit = function () {
        new google.translate.TranslateElement({pageLanguage: 'zh-CN', includedLanguages: 'vi', autoDisplay: true}, 'gtrans_view');
    };
    var script = document.createElement('script');
    script.src = 'https://translate.google.com/translate_a/element.js?cb=gTransInit';
    document.head.appendChild(script);
}

function initData() {
    var view = document.getElementById('gtrans_view');
    if (view) view.parentNode.removeChild(view);
    setTimeout(initGTransView, 500);
}
