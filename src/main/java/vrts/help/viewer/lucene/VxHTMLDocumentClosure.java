package vrts.help.viewer.lucene;

class VxHTMLDocumentClosure {
}
