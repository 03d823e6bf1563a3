// AR scene script loaded by ARFragment and ArProductInfoActivity (loadScene("scene.js")).
