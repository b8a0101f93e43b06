// Topic detail page of the community (股友社区): loads the topic named by ?topicId= from the forum
// server (/bbs/topic/view, the same reply the app's ReplyDetailJsonData reads) and shows its
// title, author, text and replies. Authorization-AccessToken and doubleInfo come in the query.
function query(name) {
  var m = new RegExp('[?&]' + name + '=([^&]*)').exec(location.search);
  return m ? decodeURIComponent(m[1]) : '';
}
function el(tag, cls, text) {
  var e = document.createElement(tag);
  e.className = cls;
  e.textContent = text || '';
  return e;
}
function show(data) {
  var author = data.author || {};
  document.getElementById('title').textContent = data.title || '';
  document.getElementById('author').textContent = (author.name || '') + '  ' + (data.createTime || '');
  document.getElementById('content').textContent = data.content || '';
  var list = document.getElementById('replies');
  (data.replies || []).forEach(function (r) {
    var item = el('div', 'reply');
    item.appendChild(el('div', 'name', ((r.author || {}).name || '') + '  ' + (r.createTime || '')));
    item.appendChild(el('div', 'text', r.content));
    list.appendChild(item);
  });
}
function load() {
  var topicId = query('topicId');
  if (!topicId) {
    return;
  }
  var xhr = new XMLHttpRequest();
  xhr.open('POST', 'https://mt.forum.example/bbs/topic/view?' + query('doubleInfo').replace(/^&/, ''));
  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
  xhr.setRequestHeader('Authorization-AccessToken', query('Authorization-AccessToken'));
  xhr.onload = function () {
    try {
      var reply = JSON.parse(xhr.responseText);
      if (String(reply.status) === '0' && reply.data) {
        show(reply.data);
        return;
      }
      document.getElementById('content').textContent = reply.message || '';
    } catch (e) {
    }
  };
  xhr.send('topicId=' + encodeURIComponent(topicId));
}
window.onload = load;
